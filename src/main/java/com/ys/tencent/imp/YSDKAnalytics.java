/*
 * An analytics adapter that only writes each event id to the debug log. It ignores event
 * parameters, and isSupportMethod reports false for any method name.
 */
package com.ys.tencent.imp;

import android.app.Activity;
import android.util.Log;

import com.ys.sdk.baseinterface.YSMixIAnalytics;

import java.util.Map;

public class YSDKAnalytics implements YSMixIAnalytics {
    public YSDKAnalytics(Activity activity) {

    }

    @Override
    public void submitEvent(String eventId, Map<String, Object> eventParams) {
        Log.d("YSDKImp", "event id: " + eventId);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}

/*
 * A payment adapter that passes each pay request and its callback unchanged to the shared YSDKImpl
 * instance. It does not keep the activity passed in, and isSupportMethod answers false for every
 * name.
 */
package com.ys.tencent.imp;

import android.app.Activity;

import com.ys.sdk.baseinterface.YSMixIPay;
import com.ys.sdk.bean.YSMixPayParams;
import com.ys.sdk.callback.YSMixPayCallback;

public class YSDKPay implements YSMixIPay{

    public YSDKPay(Activity activity) {


    }

    @Override
    public void pay(YSMixPayParams payParams, YSMixPayCallback cb) {
        YSDKImpl.getInstance().pay(payParams, cb);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}

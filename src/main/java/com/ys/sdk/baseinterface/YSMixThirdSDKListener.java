/*
 * Hooks called after mix SDK init, with the Activity, and after login, with the login details.
 */
package com.ys.sdk.baseinterface;

import android.app.Activity;

import com.ys.sdk.bean.YSMixLoginInfo;

public interface YSMixThirdSDKListener {
    void afterMixSDKInit(Activity activity);
    void afterMixSDKLogin(YSMixLoginInfo loginInfo);
}

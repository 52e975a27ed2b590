/*
 * Binds the game activity's sign-in hooks to the SDKs: readiness follows YSMixSDK's init flag,
 * while sign-in and sign-out are handed to YSDKImpl.
 */
package com.tencent.tmgp.yongshi.cat;

import com.ys.sdk.YSMixSDK;
import com.ys.tencent.imp.YSDKImpl;

/**
 * The Tencent build's launcher: the game activity, with the members that YSDK's callbacks drive.
 */
public class MainActivity extends com.cat.ysmix.MainActivity {
    /**
     * The platform of YSDK's last wake-up.
     */
    public int platform;

    /**
     * No waiting screen is shown while YSDK signs in, so there is nothing to stop.
     */
    public void stopWaiting() {
    }

    /**
     * True only after YSMixSDK reports that its init has finished.
     */
    public boolean isInitOver() {
        return YSMixSDK.getInstance().isInit();
    }

    public void letUserLogin() {
        YSDKImpl.getInstance().checkLoginRecord();
    }

    public void letUserLogout() {
        YSDKImpl.getInstance().reLogin();
    }
}

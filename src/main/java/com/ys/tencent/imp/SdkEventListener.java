/*
 * Routes YSDK notices: a sign-in result passes through YSDKCallback first and a failure then goes
 * on to YSDKImpl, while anti-addiction notices go straight to YSDKImpl.
 */
package com.ys.tencent.imp;

import com.tencent.tmgp.yongshi.cat.ysdk.YSDKCallback;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.ys.sdk.YSMixSDK;

/**
 * YSDK's user, Bugly and anti-addiction listener: YSDKCallback, for the activity given to init,
 * plus a failed sign-in handed to YSDKImpl.onLoginFailure and anti-addiction notices to
 * YSDKImpl.onAntiAddict.
 */
public class SdkEventListener extends YSDKCallback implements AntiAddictListener {

    public SdkEventListener() {
        // Takes the context YSMixSDK stored, so the listener must be built after init has stored
        // one.
        super(YSMixSDK.getInstance().getContext());
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        super.OnLoginNotify(ret);
        // A nonzero flag is a failure, reported as "flag=<flag> <msg>"; flag 0 reaches only the
        // base class.
        if (ret.flag != 0) {
            YSDKImpl.getInstance().onLoginFailure("flag=" + ret.flag + " " + ret.msg);
        }
    }

    @Override
    public void OnAntiAddictNotify(AntiAddictRet ret) {
        YSDKImpl.getInstance().onAntiAddict(ret);
    }
}

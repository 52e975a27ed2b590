package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (see YSDKApi): receives sign-in results and wake-ups. */
public interface UserListener extends UserRelationListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);
}

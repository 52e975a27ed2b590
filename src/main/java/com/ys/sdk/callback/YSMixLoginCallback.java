package com.ys.sdk.callback;

import com.ys.sdk.bean.YSMixLoginInfo;

/**
 * description ：登录回调<br/>
 */
public interface YSMixLoginCallback {
    /**
     * 登录成功回调
     * @param info 登录信息
     */
    void loginSuccessed(YSMixLoginInfo info);
    /**
     * 登录失败回调
     * @param message 错误信息
     */
    void loginFailed(String message);
}

package com.ys.sdk.callback;

/**
 * description ：YSMix插件登录回调<br/>
 */
public interface YSMixUserPluginCallback {
    /**
     * 登录成功回调
     * @param token 返回token，用于发送聚合登录请求
     */
    void loginSuccess(String token);

    /**
     * 登录失败回调
     * @param message 错误信息
     */
    void loginFailed(String message);
}

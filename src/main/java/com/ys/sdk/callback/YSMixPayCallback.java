package com.ys.sdk.callback;

/**
 * description ：支付回调<br/>
 */
public interface YSMixPayCallback {
    /**
     * 支付成功回调
     * @param message 返回信息
     */
    void paySuccess(String message);
    /**
     * 支付失败回调
     * @param message 返回信息
     */
    void payError(String message);
}

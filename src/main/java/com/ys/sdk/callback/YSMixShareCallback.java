package com.ys.sdk.callback;

/**
 * description ：分享回调<br/>
 */
public interface YSMixShareCallback {
    /**
     * 分享成功
     * @param message 返回信息
     */
    void onComplete(String message);
    /**
     * 分享取消
     * @param message 返回信息
     */
    void onCancel(String message);
    /**
     * 分享错误回调
     * @param error 错误码
     * @param message 返回信息
     */
    void onError(String error,String message);
}

package com.ys.sdk.callback;

import com.ys.sdk.bean.YSMixError;

/**
 * description ：通用回调<br/>
 */
public interface YSMixNormalCallback {
    /**
     * 调用成功回调
     * @param data 返回数据
     */
    void onSuccess(String data);
    /**
     * 调用失败但返回错误
     * @param ysMixError 错误实体类
     */
    void onFailed(YSMixError ysMixError);

    /**
     * This is separate from onFailed. UserManager.logout forwards each one to the caller's
     * matching method.
     */
    void onError(YSMixError error);
}

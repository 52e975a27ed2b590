/*
 * Single-method initialization callback that receives an info string.
 */
package com.ys.sdk.callback;

/**
 * description ：初始化回调<br/>
 */
public interface YSMixInitCallback {
    void onSuccess(String info);
}

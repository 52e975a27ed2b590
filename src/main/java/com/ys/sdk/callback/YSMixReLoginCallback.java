/*
 * Session callbacks; PayManager calls reLoginCallBack when no stored token exists.
 */
package com.ys.sdk.callback;

public interface YSMixReLoginCallback {


    void reLoginCallBack();

    void antiAddictionLimit();
    void exitGame();
}

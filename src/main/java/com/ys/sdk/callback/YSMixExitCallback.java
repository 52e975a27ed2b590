/*
 * Two-method exit callback that UserManager.exit hands unchanged to the user plugin.
 */
package com.ys.sdk.callback;

/**
 * description ：退出游戏回调<br/>
 */
public interface YSMixExitCallback {
    void onExit();
    void onNo3rdExiterProvide();
}

/*
 * User-info callback that UserManager.getUserInfo passes unchanged to the user plugin, with a
 * Bundle or a YSMixError.
 */
package com.ys.sdk.callback;

import android.os.Bundle;

import com.ys.sdk.bean.YSMixError;

/**
 * description ：获取用户信息回调<br/>
 */
public interface YSMixUserInfoCallback {
    void onSuccess(Bundle userInfoBundle);
    void onFailed(YSMixError ysMixError);
}

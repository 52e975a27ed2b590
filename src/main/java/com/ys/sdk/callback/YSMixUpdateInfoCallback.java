/*
 * Update-check callback that delivers the current and the update version details, or an error
 * message.
 */
package com.ys.sdk.callback;

import com.ys.sdk.bean.YSMixUpdateInfoDetail;

//检查更新 数据回调
public interface YSMixUpdateInfoCallback {
    void onSuccess(YSMixUpdateInfoDetail mixCurrentInfoDetail, YSMixUpdateInfoDetail mixUpdateInfoDetail);

    void onFailed(String errorMsg);
}

/*
 * Success-or-failure callback that carries a Bundle on success or a YSMixError on failure.
 */
package com.ys.sdk.callback;

import android.os.Bundle;

import com.ys.sdk.bean.YSMixError;

public interface YSMixCallback {
	void onSuccess(Bundle data);
	void onFailed(YSMixError error);
}

/*
 * Order lookup callback. PayManager reads orderNo, orderSign and payReqInfo from the success
 * object.
 */
package com.ys.sdk.callback;

import org.json.JSONException;
import org.json.JSONObject;

public interface YSMixOrderInfoCallback {
    void getOrderInfoSuccess(JSONObject orderId) throws JSONException;
    void getOrderInfoFailed(String errorMsg);
}

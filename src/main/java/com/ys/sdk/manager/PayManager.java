/*
 * Runs the payment flow: it checks for a plugin and a stored token, asks the server for an order
 * through YSMixRequestUtils.getOrderId, copies the order fields into params and only then hands
 * params to the pay plugin. init must run before pay, or every payment stops at the null-plugin
 * check. Only the order-failure path and the plugin itself ever reach the YSMixPayCallback.
 */
package com.ys.sdk.manager;

import android.text.TextUtils;
import android.widget.Toast;

import com.ys.sdk.MetaDataLoader;
import com.ys.sdk.YSMixApplication;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.baseinterface.YSMixIPay;
import com.ys.sdk.bean.YSMixPayParams;
import com.ys.sdk.callback.YSMixOrderInfoCallback;
import com.ys.sdk.callback.YSMixPayCallback;
import com.ys.sdk.utils.LogUtils;
import com.ys.sdk.utils.SdkPreferences;
import com.ys.sdk.utils.YSMixRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    private static PayManager instance;
    private YSMixIPay payPlugin;

    private PayManager() {}

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void init() {
        payPlugin = (YSMixIPay) MetaDataLoader.getInstance().getPlugin(2);
    }

    public void pay(final YSMixPayParams params, final YSMixPayCallback callback) {
        // With no plugin, a toast is shown and the method returns, so callback is never invoked.
        if (payPlugin == null) {
            LogUtils.logInfoWithTag("YSMixPay", "插件未检测到return");
            Toast.makeText(YSMixApplication.getContext(), "插件未检测到return", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null or empty token skips the order request and triggers the re-login callback instead
        // of payError.
        if (TextUtils.isEmpty(SdkPreferences.getToken())) {
            YSMixSDK.getInstance().getReLoginCallBack().reLoginCallBack();
            return;
        }
        YSMixRequestUtils.getOrderId(params, new YSMixOrderInfoCallback() {
            @Override
            public void getOrderInfoSuccess(JSONObject infoDictionary) throws JSONException {
                // orderSign is optional and falls back to "", but orderNo is read with getString
                // and is required.
                String orderSign = infoDictionary.has("orderSign") ? infoDictionary.getString("orderSign") : "";
                // A missing orderNo throws JSONException out of this callback before payPlugin.pay
                // is reached.
                params.setOrderID(infoDictionary.getString("orderNo"));
                params.setOrderSign(orderSign);
                // When payReqInfo is absent, params keeps whatever request info it already held.
                if (infoDictionary.has("payReqInfo")) {
                    params.setMixPayReqInfo(infoDictionary.getJSONObject("payReqInfo"));
                }
                // Called only after orderID and orderSign are filled in, because the plugin pays
                // against the server-issued order.
                payPlugin.pay(params, callback);
            }

            @Override
            public void getOrderInfoFailed(String errorMsg) {
                callback.payError(errorMsg);
            }
        });
    }

    /**
     * Returns false while no plugin is loaded; otherwise the plugin decides.
     */
    public boolean isMethodSupported(String methodName) {
        if (payPlugin == null) {
            return false;
        }
        return payPlugin.isSupportMethod(methodName);
    }
}

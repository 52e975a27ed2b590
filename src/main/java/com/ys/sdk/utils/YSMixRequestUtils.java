/*
 * Sends the SDK's requests to the aggregation server: order creation, login, pay signing and
 * verification, health checks, privacy permission, agreement updates, bulletins, game updates,
 * install activation and agreement-log upload. Each method joins YSMixConfig's current baseUrl
 * with a fixed path, posts through HttpUtils, and turns the JSON reply into a call on the caller's
 * callback, treating an errorCode of 0 as success. healthCheck can replace baseUrl, so every
 * request made after it goes to the standby address it picked. isNeedUploadAgreementLog fills the
 * static agreeList, and a successful login then uploads that list, so the check must run first.
 */
package com.ys.sdk.utils;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ys.sdk.YSMixApplication;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.baseinterface.YSMixIUser;
import com.ys.sdk.baseinterface.YSMixThirdSDKListener;
import com.ys.sdk.bean.AgreementUpdateInfo;
import com.ys.sdk.bean.PrivacyDetail;
import com.ys.sdk.bean.YSMixBooleanResult;
import com.ys.sdk.bean.YSMixBulletin;
import com.ys.sdk.bean.YSMixBulletinDetail;
import com.ys.sdk.bean.YSMixConfig;
import com.ys.sdk.bean.YSMixError;
import com.ys.sdk.bean.YSMixLoginInfo;
import com.ys.sdk.bean.YSMixLoginResult;
import com.ys.sdk.bean.YSMixPayParams;
import com.ys.sdk.bean.YSMixPrivacy;
import com.ys.sdk.bean.YSMixResult;
import com.ys.sdk.bean.YSMixUpdateInfo;
import com.ys.sdk.bean.YSMixUpdateInfoDetail;
import com.ys.sdk.callback.YSMixCallback2;
import com.ys.sdk.callback.YSMixLoginCallback;
import com.ys.sdk.callback.YSMixNormalCallback;
import com.ys.sdk.callback.YSMixOrderInfoCallback;
import com.ys.sdk.callback.YSMixUpdateInfoCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YSMixRequestUtils {

    /**
     * Holds one "code,name" entry per privacy item the user agreed to. isNeedUploadAgreementLog
     * rebuilds it just before login uploads it, so it is only current right after that check.
     */
    private static List<String> agreeList = new ArrayList<>();

    /**
     * 创建订单
     *
     * @param params        创建订单参数
     * @param callback      请求回调
     */
    public static void getOrderId(YSMixPayParams params, final YSMixOrderInfoCallback callback) {
        // Form fields for auth/order/submit. Numeric values such as prodCount, totalFee and
        // roleLevel become strings by joining them with an empty string, so a count of 3 is sent
        // as "3".
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("channelId", YSMixFunctions.getChannelId());
        paramsMap.put("outOrderNo", params.getOrderID());
        paramsMap.put("prodId", params.getProductId());
        paramsMap.put("prodCount", params.getProdCount() + "");
        paramsMap.put("prodName", params.getProductName());
        paramsMap.put("prodDesc", params.getProductDesc());
        paramsMap.put("extraData", params.getExtension());
        paramsMap.put("totalFee", params.getTotalFee() + "");
        paramsMap.put("gameRoleId", params.getRoleId());
        paramsMap.put("gameRoleName", params.getRoleName());
        paramsMap.put("gameRoleLevel", params.getRoleLevel() + "");
        paramsMap.put("gameServerCode", params.getServerCode());
        paramsMap.put("gameServerId", params.getServerId());
        paramsMap.put("gameServerName", params.getServerName());
        paramsMap.put("currency", params.getCurrency());
        paramsMap.put("orderSign", params.getOrderSign());

        // Extra channel-specific keys are written over the fields above. A key that matches one of
        // them, for example currency, replaces its value. A key whose value getString cannot read
        // is logged and skipped, and the remaining keys are still copied.
        JSONObject specialChannelJson = params.getSpecialChannelJson();
        if (specialChannelJson != null) {
            Iterator<String> iterator = specialChannelJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    String value = specialChannelJson.getString(key);
                    paramsMap.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        LogUtils.logInfoWithTag("聚合支付请求订单号", "channelId: " + YSMixFunctions.getChannelId());//渠道id
        String url = YSMixConfig.getInstance().baseUrl + "auth/order/submit";
        // HttpUtils reports through exactly one of three methods. onSuccess gets the body,
        // onFailure gets an IOException, and onError gets a message and code. The last two both
        // end in getOrderInfoFailed with the raw message.
        HttpUtils.postForm(url, paramsMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) throws JSONException {
                LogUtils.logDebug("聚合sdk获取订单信息成功 :" + responseBody);

                // The body must hold an integer errorCode. When it is 0, the data object goes to
                // the caller unchanged. Otherwise errorCode and errorMsg go through
                // getServerResponseMsg to build the failure text. A missing field makes the
                // JSONException leave onSuccess and go to HttpUtils.
                JSONObject responseJson = new JSONObject(responseBody);
                int errorCode = responseJson.getInt("errorCode");
                if (errorCode == 0) {
                    JSONObject dataJson = responseJson.getJSONObject("data");
                    callback.getOrderInfoSuccess(dataJson);
                } else {
                    String errorMsg = responseJson.getString("errorMsg");
                    callback.getOrderInfoFailed(YSMixFunctions.getServerResponseMsg(errorCode + "", errorMsg));
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                LogUtils.logInfoWithTag("聚合sdk获取订单信息失败", errorMsg + " ");
                callback.getOrderInfoFailed(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                LogUtils.logInfoWithTag("聚合sdk获取订单信息失败", errorMsg + " ");
                callback.getOrderInfoFailed(errorMsg);
            }
        });
    }

    /**
     * 聚合SDK登录请求
     *
     * @param channelLoginRespInfo 渠道登录返回的认证信息
     * @param loginCallback        登录信息回调
     */
    public static void login(final String channelLoginRespInfo, final YSMixLoginCallback loginCallback, final YSMixIUser user) {
        // Sends the channel's login response for the server to verify and bind to an SDK account.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("channelId", YSMixFunctions.getChannelId());
        paramsMap.put("channelLoginRespInfo", channelLoginRespInfo);
        LogUtils.logInfoWithTag("聚合登录请求","channelId: " + YSMixFunctions.getChannelId() + "\n" + " channelLoginRespInfo:  " + channelLoginRespInfo);
        String url = YSMixConfig.getInstance().baseUrl + "pass/user/login";
        // A new dialog is created for each login call. Showing it is posted through runOnUiThread,
        // and each of the three outcomes dismisses it before doing anything else, so every result
        // closes it.
        final LoadingDialog loadingDialog = new LoadingDialog(YSMixSDK.getInstance().context);
        YSMixSDK.getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show("");
            }
        });
        HttpUtils.postForm(url, paramsMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                loadingDialog.dismiss();

                LogUtils.logDebug("mix login return" + responseBody);
                Gson gson = new Gson();
                // Gson maps the whole body onto YSMixLoginResult. errorCode is a string, and
                // StringToInt converts it for the success test.
                YSMixLoginResult loginResult = gson.fromJson(responseBody, YSMixLoginResult.class);
                int code = YSMixFunctions.StringToInt(loginResult.getErrorCode());
                if (code == 0) {
                    // appId and channelId from YSMixConfig are copied onto the login info before
                    // any callback sees it.
                    YSMixConfig config = YSMixConfig.getInstance();
                    YSMixLoginInfo mixLoginInfo = loginResult.getData();
                    mixLoginInfo.setAppid(config.appId);
                    mixLoginInfo.setChannelId(config.channelId);

                    // Steps run in this order: the game's callback, then saving the token, then
                    // the user's own login callback, then the agreement upload, and last the
                    // third-party listeners. Every listener receives the same mixLoginInfo object.
                    loginCallback.loginSuccessed(mixLoginInfo);
                    SdkPreferences.setToken(loginResult.getData().getToken());

                    if (user.getMixLoginCallBack() != null) {
                        user.getMixLoginCallBack().onSuccess(null);
                    }

                    // This check is what fills agreeList, so it must come before the upload. After
                    // one upload succeeds, the stored flag makes it return false, and later logins
                    // skip the upload.
                    if (isNeedUploadAgreementLog()) {
                        uploadAgreementLog(agreeList);
                    }

                    for (YSMixThirdSDKListener listener : ThirdSDKListenerManager.getInstance().getListeners()) {
                        listener.afterMixSDKLogin(mixLoginInfo);
                    }

                } else {

                    // Only error code 52015 also shows a short toast. Every failure, including
                    // that one, reaches loginFailed with the text from getServerResponseMsg.
                    if("52015".equals(loginResult.getErrorCode())){
                        Toast.makeText(YSMixApplication.getContext(),YSMixFunctions.getServerResponseMsg(loginResult.getErrorCode(), loginResult.getErrorMsg()), Toast.LENGTH_SHORT).show();
                    }
                    Log.e("mix login error", code + ":" + loginResult.getErrorMsg());
                    loginCallback.loginFailed(YSMixFunctions.getServerResponseMsg(loginResult.getErrorCode(), loginResult.getErrorMsg()));
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                loadingDialog.dismiss();
                LogUtils.logInfoWithTag("聚合sdk登录失败", errorMsg + " ");
                loginCallback.loginFailed(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                loadingDialog.dismiss();
                LogUtils.logInfoWithTag("聚合sdk登录失败", errorMsg + " ");
                loginCallback.loginFailed(errorMsg);
            }
        });
    }

    /**
     * 生成支付签名
     *
     * @param params   支付参数结构描述
     * @param callback 请求回调
     */
    public static void paySign(Map<String, String> params, final YSMixNormalCallback callback) {
        LogUtils.logDebug("pay Sign");
        String channelId = YSMixFunctions.getChannelId();
        // The channel id is placed into the path, so channel 1001 gives auth/pay/1001/sign. The
        // caller's params are posted as given.
        String urlApi = "auth/pay/{channelId}/sign".replace("{channelId}", channelId);
        YSMixConfig config = YSMixConfig.getInstance();
        String uri = config.baseUrl + urlApi;

        HttpUtils.postForm(uri, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Gson gson = new Gson();
                // Gson parses into the raw YSMixResult type. An errorCode of "0" hands data to
                // onSuccess, and any other code becomes a YSMixError with code 999 and the
                // server's message.
                YSMixResult<String> payResult = gson.fromJson(responseBody, YSMixResult.class);
                LogUtils.logDebug("pay Sign result code=" + payResult.getErrorCode());
                if (payResult.getErrorCode().equals("0")) {
                    callback.onSuccess(payResult.getData());
                } else {
                    callback.onFailed(new YSMixError(999, YSMixFunctions.getServerResponseMsg(payResult.getErrorCode(), payResult.getErrorMsg())));
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                // Network failures and errors also use code 999 with the raw message, so a caller
                // cannot tell them from a server refusal by the code alone.
                callback.onFailed(new YSMixError(999, errorMsg));
                LogUtils.logDebug("pay Sign failed : " + errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                callback.onFailed(new YSMixError(999, errorMsg));
                LogUtils.logDebug("pay Sign failed : NoConnect, " + errorMsg);
            }
        });
    }

    /**
     * 订单验证
     *
     * @param params   订单参数描述
     * @param callback 请求回调
     */
    public static void payVerify(Map<String, String> params, final YSMixNormalCallback callback) {
        LogUtils.logDebug("pay Verify");
        String channelId = YSMixFunctions.getChannelId();
        // Builds the same path pattern as paySign but ends it in notify, for example
        // auth/pay/1001/notify.
        String urlApi = "auth/pay/{channelId}/notify".replace("{channelId}", channelId);
        YSMixConfig config = YSMixConfig.getInstance();
        String uri = config.baseUrl + urlApi;

        HttpUtils.postForm(uri, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Gson gson = new Gson();
                YSMixBooleanResult payResult = gson.fromJson(responseBody, YSMixBooleanResult.class);
                LogUtils.logDebug("pay Verify result code=" + payResult.getErrorCode());
                // Success needs both errorCode "0" and data.isSuccess(), and the caller then gets
                // the whole response body rather than just data. A server refusal goes to
                // onFailed, while transport problems below go to onError, so callers can tell the
                // two apart.
                if (payResult.getErrorCode().equals("0") && payResult.getData().isSuccess()) {
                    callback.onSuccess(responseBody);
                } else {
                    callback.onFailed(new YSMixError(999, "pay verify failed"));
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                callback.onError(new YSMixError(999, errorMsg));
                LogUtils.logDebug("pay Verify failed : " + errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                callback.onError(new YSMixError(999, errorMsg));
                LogUtils.logDebug("pay Verify failed : NoConnect, " + errorMsg);
            }
        });
    }

    /**
     * Set to true when a health-check round starts. The first standby address to answer clears it,
     * so later answers in the same round do not switch the server again.
     */
    public static boolean isNeedChangeServerAdd = false;

    /**
     * Probes the configured standby addresses and moves baseUrl to the first one that answers.
     */
    public static void healthCheck() {
        YSMixConfig config = YSMixConfig.getInstance();
        // Runs only when more than one standby address is configured. With one address or none it
        // just logs.
        if (config.standbyUrl.length > 1) {
            Log.e("ysmix", "health check");
            isNeedChangeServerAdd = true;
            // Every standby address is probed without waiting for the others, and whichever
            // onSuccess runs first while the flag is still set wins. The reply body is not
            // checked, so any successful response counts as healthy.
            for (String url : config.standbyUrl) {
                HttpUtils.postSigned(url + "pass/sys/health", new HttpUtils.HttpCallback() {

                    @Override
                    public void onSuccess(String responseBody) {
                        Log.e("ys mix check return", url + "responseBody:" + responseBody);
                        if (isNeedChangeServerAdd) {
                            // Changing baseUrl here redirects every later request in this class,
                            // and the address is also saved through SdkPreferences.setServerUrl.
                            YSMixConfig.getInstance().baseUrl = url;
                            isNeedChangeServerAdd = false;
                            String newUrl = url;
                            SdkPreferences.setServerUrl(newUrl);
                            Log.e("ys mix change server", YSMixConfig.getInstance().baseUrl);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, IOException exception) {
                        Log.e("ys mix 健康检查", url + "      requestFailure:" + errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg, String errorCode) {
                        Log.e("ys mix 健康检查", url + "     requestNoConnect:" + errorMsg);
                    }
                });
            }
        } else {
            Log.e("ysmix", "只有一个地址，不进行检查");
        }
    }

    /**
     * 获取隐私权限
     */
    public static void getPermission(final YSMixCallback2 callback) {
        LogUtils.logDebug("获取隐私权限");
        // The reply's data.devicePermissionSetting is itself a JSON string. It is parsed a second
        // time with Gson into YSMixPrivacy, and only its Android part reaches the caller.
        String url = YSMixConfig.getInstance().baseUrl + "pass/game/getInfo";
        HttpUtils.postSignedWithParams(url, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) throws JSONException {
                LogUtils.logInfo("getPermission: " + responseBody);
                JSONObject responseJson = new JSONObject(responseBody);
                int errorCode = responseJson.getInt("errorCode");
                if (errorCode == 0) {
                    JSONObject dataJson = responseJson.getJSONObject("data");
                    String result = dataJson.getString("devicePermissionSetting");
                    LogUtils.logInfo("需要的数据: " + result);
                    Gson gson = new Gson();
                    YSMixPrivacy privacy = gson.fromJson(result, YSMixPrivacy.class);
                    callback.onSuccess(privacy.getAndroid());
                } else {
                    String errorMsg = responseJson.getString("errorMsg");
                    callback.onFailure(YSMixFunctions.getServerResponseMsg(errorCode + "", errorMsg));
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                callback.onFailure(errorMsg);
                LogUtils.logDebug("mix permission requestFailure: " + errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                callback.onFailure(errorMsg);
                LogUtils.logDebug("mix permission requestNoConnect: " + errorMsg);
            }
        });
    }

    /**
     * 获取用户协议更新
     */
    public static void getAgreementInfo(YSMixCallback2 callback) {
        LogUtils.logDebug("获取隐私权限是否更新");
        String url = YSMixConfig.getInstance().baseUrl + "pass/game/agreementupdate/getLatest";
        HttpUtils.postSignedWithParams(url, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.logInfo("getAgreementInfo: " + responseBody);
                Gson gson = new Gson();
                // The whole AgreementUpdateInfo goes to onSuccess. Unlike the other calls, a
                // non-zero code reaches onFailure as the bare code string, without passing through
                // getServerResponseMsg.
                AgreementUpdateInfo info = gson.fromJson(responseBody, AgreementUpdateInfo.class);
                String errorCode = info.getErrorCode();
                if (errorCode.equals("0")) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(errorCode);
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                callback.onFailure(errorMsg);
                LogUtils.logDebug("mix permission requestFailure: " + errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                callback.onFailure(errorMsg);
                LogUtils.logDebug("mix permission requestNoConnect: " + errorMsg);
            }
        });
    }

    /**
     * 获取游戏公告
     */
    public static void getBulletin(final YSMixCallback2 callback) {
        LogUtils.logDebug("获取公告");
        String url = YSMixConfig.getInstance().baseUrl + "pass/game/notice/getCurrent";
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Bulletin and update requests both name the platform as android and send the channel id,
        // so the server can pick channel-specific content.
        paramsMap.put("platformType", "android");
        paramsMap.put("channelId", YSMixFunctions.getChannelId());

        HttpUtils.postSignedWithParams(url, paramsMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.logDebug("getBulletin: " + responseBody);
                Gson gson = new Gson();
                YSMixBulletin bulletin = gson.fromJson(responseBody, YSMixBulletin.class);
                // On errorCode "0" only the data part is passed on. Other codes are turned into a
                // message by getServerResponseMsg.
                if (bulletin.getErrorCode().equals("0")) {
                    YSMixBulletinDetail detail = bulletin.getData();
                    callback.onSuccess(detail);
                } else {
                    callback.onFailure(YSMixFunctions.getServerResponseMsg(bulletin.getErrorCode(), bulletin.getErrorMsg()));
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                callback.onFailure(errorMsg);
                LogUtils.logDebug("mix bulletin requestFailure: " + errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                callback.onFailure(errorMsg);
                LogUtils.logDebug("mix bulletin requestNoConnect: " + errorMsg);
            }
        });
    }

    /**
     * Fetches the latest game version entries for this channel and splits them into an install
     * update and a noInstall update.
     */
    public static void getGameUpdateInfo(final YSMixUpdateInfoCallback callback) {
        LogUtils.logDebug("getGameUpdateInfo");
        String url = YSMixConfig.getInstance().baseUrl + "pass/game/updateversion/getLatest";
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("platformType", "android");
        paramsMap.put("channelId", YSMixFunctions.getChannelId());

        HttpUtils.postSignedWithParams(url, paramsMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Gson gson = new Gson();
                YSMixUpdateInfo updateInfo = gson.fromJson(responseBody, YSMixUpdateInfo.class);
                if (updateInfo.getErrorCode().equals("0")) {
                    List<YSMixUpdateInfoDetail> data = updateInfo.getData();
                    // An empty list means no update, which is reported by calling onSuccess with
                    // two nulls.
                    if (data.size() == 0) {
                        callback.onSuccess(null, null);
                    } else {
                        // Each entry is sorted by its type, "noInstall" or "install", and any
                        // other type is ignored. If a type repeats, the last one in the list wins.
                        // The callback receives noInstall first and install second, and either one
                        // may be null.
                        YSMixUpdateInfoDetail install = null;
                        YSMixUpdateInfoDetail noInstall = null;
                        for (YSMixUpdateInfoDetail detail : data) {
                            if (detail.getType().equals("noInstall")) {
                                noInstall = detail;
                            } else if (detail.getType().equals("install")) {
                                install = detail;
                            }
                        }
                        callback.onSuccess(noInstall, install);
                    }
                } else {
                    callback.onFailed(YSMixFunctions.getServerResponseMsg(updateInfo.getErrorCode(), updateInfo.getErrorMsg()));
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                callback.onFailed(errorMsg);
                LogUtils.logDebug("pay Sign failed : " + errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                callback.onFailed(errorMsg);
                LogUtils.logDebug("pay Sign failed : NoConnect, " + errorMsg);
            }
        });
    }

    /**
     * 激活日志
     */
    public static void firstInstallRequest() {
        // Reports the app's activation. Only an errorCode of 0 calls markNotFirstInstall, so a
        // refused or failed request leaves the stored mark unchanged.
        LogUtils.logDebug("激活日志");
        String url = YSMixConfig.getInstance().baseUrl + "pass/game/activate/log/add";
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("channelId", YSMixFunctions.getChannelId());
        HttpUtils.postForm(url, paramsMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) throws JSONException {
                LogUtils.logDebug("激活日志" + responseBody);
                if (new JSONObject(responseBody).getInt("errorCode") == 0) {
                    SdkPreferences.markNotFirstInstall();
                }
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                LogUtils.logInfoWithTag("激活日志", errorMsg + " ");
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                LogUtils.logInfoWithTag("激活日志", errorMsg + " ");
            }
        });
    }

    /**
     * Returns true only when no upload has yet succeeded, the permission file read from the SDK
     * context has entries, and at least one entry is agreed. Along the way it rebuilds agreeList,
     * so an agreed item with code 2 named storage becomes "2,storage". An early false return
     * leaves agreeList as it was.
     */
    private static boolean isNeedUploadAgreementLog() {
        boolean isUpload = SdkPreferences.isAgreementLogUpload();
        if (isUpload) {
            return false;
        }
        Map<String, PrivacyDetail> hashMap = YSMixFunctions.readPermissionFileData(YSMixSDK.getInstance().getContext());
        if (hashMap == null || hashMap.isEmpty()) {
            return false;
        }
        agreeList.clear();
        Collection<PrivacyDetail> values = hashMap.values();
        for (PrivacyDetail detail : values) {
            if (detail.isAgree()) {
                agreeList.add(detail.getCode() + "," + detail.getName());
            }
        }
        if (agreeList.size() == 0) {
            return false;
        }

        return true;
    }

    /**
     * 上传SDK隐私协议同意记录
     */
    public static void uploadAgreementLog(List<String> agreeList) {
        // Each entry must have the "code,name" shape that isNeedUploadAgreementLog builds. It is
        // split at the comma, so "2,storage" becomes {"code":"2","name":"storage"}. A put that
        // throws is logged, and that entry is left out of the array.
        JSONArray jsonArray = new JSONArray();
        for (String s : agreeList) {
            String code = s.split(",")[0];
            String name = s.split(",")[1];
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", code);
                jsonObject.put("name", name);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LogUtils.logDebug("上传隐私协议日志");
        LogUtils.logInfo("隐私协议log：" + jsonArray.toString());

        String url = YSMixConfig.getInstance().baseUrl + "auth/game/agreement/log/add";
        Map<String, String> paramsMap = new HashMap<>();
        // The whole array is sent as one JSON string in the log form field, for example
        // [{"code":"2","name":"storage"}].
        paramsMap.put("log", jsonArray.toString());

        HttpUtils.postSignedWithParams(url, paramsMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseBody) throws JSONException {
                LogUtils.logDebug("upload log: " + responseBody);
                // Set to true only when the server accepts the log. A refusal, failure or error
                // resets it to false, so the next successful login tries the upload again.
                SdkPreferences.setAgreementLogUpload(new JSONObject(responseBody).getInt("errorCode") == 0);
            }

            @Override
            public void onFailure(String errorMsg, IOException exception) {
                SdkPreferences.setAgreementLogUpload(false);
                LogUtils.logDebug("upload log: " + errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                SdkPreferences.setAgreementLogUpload(false);
                LogUtils.logDebug("upload log: " + errorMsg);
            }
        });
    }
}

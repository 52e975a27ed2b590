/*
 * Connects a YSMixSDK game layer to YSDK for login, payment, role reporting and anti-addiction
 * prompts, through one lazily created singleton. init must run first: it stores the Activity,
 * opens BillingDb, forwards activity lifecycle calls to YSDK and PayCheckUtils, registers
 * SdkEventListener, and builds the login callback that starts the order recheck. login marks a
 * login as pending and either reuses YSDK's stored login record or shows a QQ/WX choice dialog;
 * checkLoginRecord and onLoginFailure end a pending login through userCallback, or force a relogin
 * when none is pending. pay starts a YSDK recharge; each successful payment is saved to BillingDb
 * and sent for server verification, and the query installed by setupPayCheck resends stored orders
 * until a verification deletes them.
 */
package com.ys.tencent.imp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.ys.channelpaycheck.ChannelIQuery;
import com.ys.channelpaycheck.PayCheckUtils;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.baseinterface.YSMixIActivityCallback;
import com.ys.sdk.bean.YSMixChannelConfig;
import com.ys.sdk.bean.YSMixError;
import com.ys.sdk.bean.YSMixPayParams;
import com.ys.sdk.bean.YSMixUserGameData;
import com.ys.sdk.callback.YSMixCallback;
import com.ys.sdk.callback.YSMixNormalCallback;
import com.ys.sdk.callback.YSMixPayCallback;
import com.ys.sdk.callback.YSMixUserPluginCallback;
import com.ys.sdk.utils.YSMixRequestUtils;
import com.ys.sqlite.plugin.BillingData;
import com.ys.sqlite.plugin.BillingDb;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKImpl {

    /**
     * Created by the first getInstance call and never reset, so every caller shares the same
     * fields.
     */
    private static YSDKImpl instance;

    /**
     * Set by init; dialogs, toasts, resource lookups and the pay icon all use it, so init must run
     * before login, pay and onAntiAddict.
     */
    private Activity activity;

    /**
     * Replaced on each login call; notifyLoginSuccess and notifyLoginFailed report to whichever
     * callback was stored last.
     */
    private YSMixUserPluginCallback userCallback;
    /**
     * Replaced on each pay call; payListener and notifyPayError report to the callback of the most
     * recent pay call.
     */
    private YSMixPayCallback payCallback;
    /**
     * True from login until a success or failure is reported. While it is false, checkLoginRecord
     * and onLoginFailure treat a bad login record as a lost session and call reLogin instead of
     * reporting to userCallback.
     */
    private boolean loginPending;

    private YSMixCallback loginCallback;


    /**
     * Static, so it is shared across the process. It is set while an anti-addiction dialog or
     * popup is open, and onAntiAddict drops new prompts until the user closes the current one.
     */
    public static boolean antiAddictShowing = false;

    //注销并退出游戏
    private void logoutAndExit() {
        // Logout runs before exitGame, so the YSDK session and the pay check are already stopped
        // when the host is told to quit.
        logout();
        YSMixSDK.getInstance().getReLoginCallBack().exitGame();
    }

    public static YSDKImpl getInstance() {
        if (instance == null) {
            instance = new YSDKImpl();
        }
        return instance;
    }

    //显示登录方式选择弹窗
    private void showLoginDialog() {
        // Layout and view ids are looked up by name at runtime, so the host app must ship
        // tencent_plugin_login with btnQQ and btnWX; getIdentifier returns 0 for a name it cannot
        // find.
        Resources resources = activity.getResources();
        //最外层的dialog
        final int mLoginLayout = resources.getIdentifier("tencent_plugin_login", "layout", activity.getPackageName());
        //qq按钮
        final int mQQlogin = resources.getIdentifier("btnQQ", "id", activity.getPackageName());
        final int mWXLogin = resources.getIdentifier("btnWX", "id", activity.getPackageName());

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        View loginDialog = LayoutInflater.from(activity).inflate(mLoginLayout, null);

        final Button mQQLogin = loginDialog.findViewById(mQQlogin);
        final Button mWxLogin = loginDialog.findViewById(mWXLogin);


        // Only a real cancel (back key or outside tap) fails the pending login. The buttons call
        // dismiss, which does not fire this listener, so the result of a chosen login comes from
        // YSDK's user listener instead.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyLoginFailed("用户取消登录");
            }
        });
        alert.setView(loginDialog);

        //获得将与Builder关联的对话框，但还没有显示它
        final AlertDialog dialog = alert.create();

        //弹窗Button添加事件
        mQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // YSDKApi.login only starts the flow; its result arrives later through the
                // listener registered in init.
                YSDKApi.login(ePlatform.QQ);
                dialog.dismiss();
            }
        });
        mWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YSDKApi.login(ePlatform.WX);
                dialog.dismiss();
            }
        });

        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 获取屏幕信息
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(params);
        double ratio = 0.25;
        // The offset is a quarter of the screen height; for example, on a 1920-pixel-tall screen,
        // yDistance is 480.
        int yDistance = (int) (outMetrics.heightPixels * ratio);
        Log.e("偏移量", "" + yDistance);
        params.y = yDistance;
        dialog.show();
        // The attributes are set again after show so the offset applies to the window that now
        // exists.
        dialog.getWindow().setAttributes(params);
    }

    /**
     * ret.ret 0 means YSDK holds a valid login record. On failure this always logs out, then fails
     * the pending login or, if none is pending, calls reLogin. On success it fetches the profile
     * only when a login is pending, and fetchUserInfo then finishes that login.
     */
    public void checkLoginRecord() {
        final UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        logDebug("userLoginSuc  platform:" + ret.platform);

        if (ret.ret != 0) {
            logError("ret.ret != BaseRet.RET_SUCC, UserLogin error!!!");
            logout();

            if (loginPending) {
                notifyLoginFailed("UserLogin error");
            } else {
                logError("YSDK自动验证票据有效性失败: ret.ret != BaseRet.RET_SUCC, 需要重新登录");
                reLogin();
            }
            return;
        }
        if (!loginPending) {
            // No login in progress, nothing to do
            return;
        }
        fetchUserInfo(ret.platform, ret.getAccessToken());
    }

    private void notifyLoginSuccess(String userInfoJson) {
        userCallback.loginSuccess(userInfoJson);
        // Clearing the flag after the callback means later record failures take the reLogin path
        // instead of reaching this callback again.
        loginPending = false;
    }

    /**
     * Besides the YSDK logout, this marks PayCheckUtils as logged out and calls its onDestroy, the
     * same call made when the activity is destroyed.
     */
    public void logout() {
        logError("调用 YSDK 退出");
        YSDKApi.logout();
        PayCheckUtils.isLogin = false;
        PayCheckUtils.getInstance().onDestroy();
    }

    /**
     * Used when pay finds no valid login record and when a token check fails with no login
     * pending; the host decides how to log in again.
     */
    public void reLogin() {
        logout();
        YSMixSDK.getInstance().getReLoginCallBack().reLoginCallBack();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private YSDKImpl() { }

    private void logDebug(final String d) {
        Log.e("YSDKImp", d);
    }

    private void notifyLoginFailed(final String reason) {
        userCallback.loginFailed(reason);
        // Clearing the flag ends the pending login, so a later failure triggers reLogin.
        loginPending = false;
    }

    /**
     * Must be called with the host Activity before any other method, because most methods read
     * activity or BillingDb.
     */
    public void init(Activity activity) {
        this.activity = activity;
        BillingDb.init(activity);

        YSMixSDK.getInstance().setActivityCallback(new YSMixIActivityCallback() {


            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Activity results are passed straight to YSDK; the other empty lifecycle hooks do
                // nothing here.
                YSDKApi.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {
                // Going to the background is passed to PayCheckUtils so it can adjust the periodic
                // order recheck.
                PayCheckUtils.getInstance().isBackground();
            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onDestroy() {
                // The database is closed first, then the recheck that reads it is stopped.
                BillingDb.getInstance().close();
                PayCheckUtils.getInstance().onDestroy();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onResume() {
                // On each resume the recheck is started with 5000, while a fresh login starts it
                // with 0.
                PayCheckUtils.getInstance().startCheck(5000);
            }
        });

        // One SdkEventListener instance serves the user, Bugly and anti-addiction listeners.
        SdkEventListener sdkEventListener = new SdkEventListener();
        YSDKApi.setUserListener(sdkEventListener);

        YSDKApi.setBuglyListener(sdkEventListener);

        YSDKApi.setAntiAddictListener(sdkEventListener);

        // Runs after the mix layer confirms login: it starts the YSDK anti-addiction game timer,
        // installs the order query, marks PayCheckUtils as logged in and starts checking with 0. A
        // failure does nothing here.
        loginCallback = new YSMixCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                logDebug("聚合登录成功");
                YSDKApi.setAntiAddictGameStart();
                setupPayCheck();
                PayCheckUtils.isLogin = true;
                PayCheckUtils.getInstance().startCheck(0);
            }

            @Override
            public void onFailed(YSMixError error) {
            }
        };


    }

    public boolean isLoginPending() {
        return this.loginPending;
    }

    /**
     * Installs the query that PayCheckUtils runs each cycle. Stored orders are resent only when
     * YSDK has a valid login record and the order's openId matches the current account; orders of
     * other accounts are kept and skipped. If orders exist but none match, CYCLE_TIME is left as
     * it was.
     */
    public void setupPayCheck() {
        ChannelIQuery channelIQuery = new ChannelIQuery() {
            @Override
            public void payCheck() {
                // Every stored order awaiting verification. An empty list widens the check cycle
                // to 120 s.
                List<BillingData> orders = BillingDb.getInstance().query();
                logDebug("是否需要补单 size=" + orders.size());
                if (orders.size() > 0) {
                    UserLoginRet ret = new UserLoginRet();
                    YSDKApi.getLoginRecord(ret);
                    if (ret.ret == 0) {
                        for (BillingData order : orders) {
                            Map<String, String> payNotifyMap = new HashMap<>();
                            try {
                                // extraData holds the payNotifyInfo JSON stored by payListener. A
                                // parse error or a missing key throws JSONException, which skips
                                // only that order.
                                JSONObject jsonObject = new JSONObject(order.getExtraData());
                                if (jsonObject.get("openId").toString().equals(ret.open_id)) {
                                    // 有待补订单时缩短检查周期
                                    PayCheckUtils.CYCLE_TIME = PayCheckUtils.SHORT_TIME_15;
                                    JSONObject payNotifyInfo = new JSONObject();
                                    logDebug("补单: " + jsonObject.get("orderNo"));
                                    payNotifyInfo.put("sessionType", jsonObject.get("sessionType").toString());
                                    payNotifyInfo.put("openId", ret.open_id);
                                    // openKey, pf and pfKey come from the current session, while
                                    // sessionType, zoneId and orderNo come from the stored record.
                                    payNotifyInfo.put("openKey", ret.getPayToken());
                                    payNotifyInfo.put("pf", YSDKApi.getPf());
                                    payNotifyInfo.put("pfKey", YSDKApi.getPfKey());
                                    payNotifyInfo.put("zoneId", jsonObject.get("zoneId").toString());
                                    payNotifyInfo.put("orderNo", jsonObject.get("orderNo").toString());
                                    payNotifyMap.put("payNotifyInfo", payNotifyInfo.toString());
                                    // A successful verification deletes the order, which ends its
                                    // retries.
                                    verifyPay(payNotifyMap, jsonObject.get("orderNo").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        logDebug("未登录，不进行补单操作");
                    }
                } else {
                    PayCheckUtils.CYCLE_TIME = PayCheckUtils.LONG_TIME_120;
                }
            }
        };
        PayCheckUtils.getInstance().setChannelIQuery(channelIQuery);
    }


    private void logError(String e) {
        Log.e("YSDKImp", e);
    }

    private void notifyPayError(String reason) {
        logError(reason);
        // Every failure path of a payment goes through here, so it is both logged and reported to
        // the latest pay caller.
        payCallback.payError(reason);
    }

    private PayListener payListener = new PayListener() {
        @Override
        public void OnPayNotify(PayRet ret) {
            logDebug("OnPayNotify, platform=" + ret.platform);

            // ret.ret 0 only means the recharge flow ran; payState then carries the user's result.
            // A payState outside the listed cases reports nothing.
            if (ret.ret == 0) {
                logDebug("支付流程成功, 支付结果code=" + ret.payState);
                    switch (ret.payState) {
                        // 用户支付结果：0--成功；1--取消支付；2--支付异常；-1--用户支付结果未知
                        case 0:
                            // The game is told of success before server verification; if
                            // verification fails, the stored order is retried by the pay-check
                            // loop.
                            payCallback.paySuccess("支付成功");
                            String date = formatTime(System.currentTimeMillis());
                            String info = ret.ysdkExtInfo;
                            // ysdkExtInfo returns the "orderID,zoneId" string that pay passed to
                            // recharge; for example, "A123,s1" gives orderNo A123 and zoneId s1.
                            String orderNo = info.split(",")[0];
                            String zoneId = info.split(",")[1];
                            Map<String, String> map = new HashMap<>();

                            UserLoginRet loginInfo = new UserLoginRet();
                            YSDKApi.getLoginRecord(loginInfo);
                            String sessionType = "";
                            // Platform 1 maps to "qq" and 2 to "wx"; any other value leaves
                            // sessionType empty.
                            if (loginInfo.platform == 1) {
                                sessionType = "qq";
                            } else if (loginInfo.platform == 2) {
                                sessionType = "wx";
                            }

                            JSONObject payNotifyInfo = new JSONObject();
                            try {
                                payNotifyInfo.put("sessionType", sessionType);
                                payNotifyInfo.put("openId", loginInfo.open_id);
                                payNotifyInfo.put("openKey", loginInfo.getPayToken());
                                payNotifyInfo.put("pf", YSDKApi.getPf());
                                payNotifyInfo.put("pfKey", YSDKApi.getPfKey());
                                payNotifyInfo.put("zoneId", zoneId);
                                payNotifyInfo.put("orderNo", orderNo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            map.put("payNotifyInfo", payNotifyInfo.toString());
                            // The order is stored before verification, with orderNo in two fields,
                            // so it stays available for setupPayCheck if the request fails.
                            BillingDb.getInstance().insert(date, orderNo, orderNo, payNotifyInfo.toString(), 0);
                            verifyPay(map, orderNo);
                            break;
                        case 2:
                            notifyPayError("支付异常");
                            break;
                        case 1:
                            notifyPayError("用户取消支付");
                            break;
                        case -1:
                            notifyPayError("用户支付结果未知，建议查询余额");
                            break;
                    }

            } else {
                // ret.flag carries the YSDK error code when the flow itself fails.
                notifyPayError("支付流程失败, errorCode=" + ret.flag);
            }
        }

    };

    /**
     * Checks run in this order, and each failure reports payError and returns: a valid login
     * record (flag 0, otherwise reLogin is also called), a nonzero channelPaymentRatio, and a
     * special-channel JSON with a non-empty zoneId.
     */
    public void pay(YSMixPayParams mixPayParams, YSMixPayCallback call) {
        this.payCallback = call;
        UserLoginRet loginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(loginRet);
        if (loginRet.flag != 0) {
            call.payError("请重新登录");
            reLogin();
            return;
        }

        if (YSMixChannelConfig.getInstance().channelPaymentRatio == 0) {
            Toast.makeText(activity, "请正确配置虚拟币兑换比例", Toast.LENGTH_LONG).show();
            call.payError("请正确配置虚拟币兑换比例");
            return;
        }

        //检测是否存在区服，名字
        String zoneId = "";
        if (mixPayParams.getSpecialChannelJson() == null) {
            Toast.makeText(activity, "请添加zoneId参数", Toast.LENGTH_LONG).show();
            call.payError("请添加zoneId参数");
            return;
        } else {
            try {
                // getString throws when zoneId is absent, which leaves zoneId empty, and the next
                // check rejects it.
                zoneId = mixPayParams.getSpecialChannelJson().getString("zoneId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(zoneId)) {
            Toast.makeText(activity, "请添加zoneId参数", Toast.LENGTH_LONG).show();
            call.payError("请添加zoneId参数");
            return;
        }

        logDebug("1元兑换比例=" + YSMixChannelConfig.getInstance().channelPaymentRatio);
        // The ratio is applied before dividing by 100, so totalFee 650 with ratio 10 gives 65.
        int price = mixPayParams.getTotalFee() * YSMixChannelConfig.getInstance().channelPaymentRatio / 100;

        // The coin icon is found by resource name and sent to recharge as PNG bytes at quality
        // 100.
        int payIcon = activity.getResources().getIdentifier("ysdk_vitual_coin_icon", "drawable", activity.getPackageName());

        //支付所需的虚拟币的图标
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), payIcon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // These bytes and the "orderID,zoneId" string go to YSDKApi.recharge; the string comes
        // back as ysdkExtInfo in payListener, where it is split to rebuild the order.
        byte[] appMetaData = baos.toByteArray();
        //支付接口调用

        YSDKApi.recharge(zoneId, "" + price, false, appMetaData, mixPayParams.getOrderID() + "," + zoneId, payListener);
    }

    /**
     * The flag and callback are set before the record check, so both paths report through this
     * call. A valid stored record skips the dialog; otherwise logout clears any stale session
     * before the dialog is shown.
     */
    public void login(YSMixUserPluginCallback call) {
        loginPending = true;
        this.userCallback = call;
        final UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (ret.ret != 0) {
            logError("No sign in ahead of time, so sign in manually");
            logout();
            showLoginDialog();
        } else {
            logDebug("已登录, 直接获取用户信息");
            fetchUserInfo(ret.platform, ret.getAccessToken());
        }
    }

    /**
     * Asks YSDK for the user's own profile and builds the login JSON from the first person
     * returned, adding AccessToken as openkey and the platform as sessionType. An empty or null
     * persons list fails the login.
     */
    private void fetchUserInfo(final int platform, final String AccessToken) {
        UserRelationListener userListener = new UserRelationListener() {
            public void OnRelationNotify(UserRelationRet userRelationRet) {
                if (userRelationRet.persons != null && userRelationRet.persons.size() > 0) {
                    final PersonInfo personInfo = (PersonInfo) userRelationRet.persons.firstElement();
                    String sessionType = "";
                    if (userRelationRet.platform == 1) {
                        sessionType = "qq";
                    } else if (userRelationRet.platform == 2) {
                        sessionType = "wx";
                    }

                    JSONObject userInfo = new JSONObject();
                    try {
                        userInfo.put("channelUserId", personInfo.openId);
                        userInfo.put("channelUserNickName", personInfo.nickName);
                        userInfo.put("channelUserHeadUrl", personInfo.pictureMiddle);
                        userInfo.put("openkey", AccessToken);
                        userInfo.put("sessionType", sessionType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    logDebug("获取用户信息成功=: \n" + userInfo);
                    notifyLoginSuccess(userInfo.toString());
                } else {
                    logError("relationRet.persons is bad");
                    notifyLoginFailed("relationRet.persons is bad");
                }
            }
        };

        ePlatform platform_id = null;
        // Maps the numeric platform from the login record onto the ePlatform value that
        // queryUserInfo expects.
        if (platform == 1) {
            platform_id = ePlatform.QQ;
        } else if (platform == 2) {
            platform_id = ePlatform.WX;
        }

        YSDKApi.queryUserInfo(platform_id, userListener);

    }

    public void onLoginFailure(String message) {
        logError("userLoginFailure : " + message);
        // Logout always runs first; then, as in checkLoginRecord, a pending login is failed, and
        // otherwise the session is treated as expired and reLogin runs.
        logout();

        if (loginPending) {
            notifyLoginFailed(message);
        } else {
            logError("YSDK自动验证票据有效性失败, 重新登录" + message);
            reLogin();
        }
    }

    public void reportRoleInfo(YSMixUserGameData mixRoleInfo) {
        long roleLevel = 0;
        try {
            // A role level that does not parse as a number is reported as 0 instead of stopping
            // the report.
            roleLevel = Long.parseLong(mixRoleInfo.getRoleLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two time values are divided by 1000 with truncation; for example, 1234567 becomes
        // 1234.
        YSDKApi.reportGameRoleInfo(
                mixRoleInfo.getServerID(),//当前角色区服ID
                mixRoleInfo.getServerName(),// 当前角色区服名称
                mixRoleInfo.getRoleID(), // 游戏内部角色ID
                mixRoleInfo.getRoleName(),//角色名
                mixRoleInfo.getRoleCreateTime() / 1000, // 角色创建时间
                roleLevel, //角色等级
                mixRoleInfo.getRoleLevelUpTime() / 1000,//角色等级变化的时间
                null);
    }

    /**
     * On success the stored order is deleted. onFailed calls update and keeps the record, and
     * onError leaves it as it is, so in both failure cases the order is resent on a later
     * pay-check cycle.
     */
    private void verifyPay(Map<String, String> payNotifyMap, String orderNo) {
        YSMixRequestUtils.payVerify(payNotifyMap, new YSMixNormalCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("payCheck success", "delete");
                BillingDb.getInstance().delete(orderNo);
            }

            @Override
            public void onFailed(YSMixError error) {
                Log.e("校验回来失败", error.getErrorMessage());
                BillingDb.getInstance().update(orderNo);

            }

            @Override
            public void onError(YSMixError error) {
                Log.e("校验回来失败 onError", error.getErrorMessage());
            }
        });
    }


    /**
     * Types 1 and 2 show a text dialog, type 3 shows a web page in a popup, and other types are
     * ignored. modal 1 makes closing the prompt log out and exit. The prompt is reported as
     * executed as soon as it is shown, not when it is closed.
     */
    public void onAntiAddict(final AntiAddictRet ret) {

        // 查看返回的参数类型
        final int modal = ret.modal;
        final int type = ret.type;
        if (type == 1 || type == 2) {//提示弹窗

            if (antiAddictShowing) {
                return;
            }

            antiAddictShowing = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(ret.title);
            builder.setMessage(ret.content);
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (modal == 1) {
                        logoutAndExit();
                    }
                    antiAddictShowing = false;
                }
            });
            // Without cancel, only the button closes the dialog, and that button is the only place
            // that resets antiAddictShowing.
            builder.setCancelable(false);
            builder.show();

            YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());

        } else if (type == 3) {//网页弹窗

            if (antiAddictShowing) {
                return;
            }
            antiAddictShowing = true;

            final Resources resources = activity.getResources();
            final int view = resources.getIdentifier("tencent_plugin_web_layout", "layout", activity.getPackageName());
            final int popWindow = resources.getIdentifier("pop_window_webview", "id", activity.getPackageName());
            final int popbutton = resources.getIdentifier("pop_window_close", "id", activity.getPackageName());
            final View pwindow = View.inflate(activity, view, null);

            final WebView webView = pwindow.findViewById(popWindow);
            final Button btClose = pwindow.findViewById(popbutton);
            // JavaScript is enabled and a plain WebViewClient is set so the page and its links
            // load inside this WebView.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(ret.url);

            // The popup is a fixed 1000 by 1000 pixels; touches outside it are ignored, so only
            // the close button dismisses it and resets the flag.
            final PopupWindow popupWindow = new PopupWindow(pwindow, 1000, 1000);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (modal == 1) {
                        logoutAndExit();
                    }
                    popupWindow.dismiss();
                    antiAddictShowing = false;
                }
            });
            popupWindow.showAtLocation(pwindow, Gravity.CENTER, 0, 0);
            YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());

        }

    }

    /**
     * Formats the time in the device's local time zone; if formatting throws or yields an empty
     * string, the raw number is returned as text.
     */
    public String formatTime(long time) {
        String date = "";
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(date)) {
            date = "" + time;
        }
        return date;
    }

    /**
     * Returns null until init has built the callback.
     */
    public YSMixCallback getLoginCallback() {
        return loginCallback;
    }
}

/*
 * Singleton around the user plugin that initUserPlugin fetches under key 1. Most methods are
 * null-guarded pass-throughs that return silently, without calling their callback, when no plugin
 * is loaded. login and logout add their own steps. login requires YSMixSDK to be initialized and
 * sends the plugin's token through YSMixRequestUtils.login for the combined login. logout clears
 * the stored token before reporting success. Because PayManager.pay checks that same token, a
 * logout makes later payments go to the re-login callback.
 */
package com.ys.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ys.sdk.MetaDataLoader;
import com.ys.sdk.YSMixApplication;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.baseinterface.YSMixIUser;
import com.ys.sdk.bean.YSMixError;
import com.ys.sdk.bean.YSMixFeedBackParams;
import com.ys.sdk.bean.YSMixUserGameData;
import com.ys.sdk.callback.YSMixCallback;
import com.ys.sdk.callback.YSMixExitCallback;
import com.ys.sdk.callback.YSMixLoginCallback;
import com.ys.sdk.callback.YSMixNormalCallback;
import com.ys.sdk.callback.YSMixUserInfoCallback;
import com.ys.sdk.callback.YSMixUserPluginCallback;
import com.ys.sdk.utils.LogUtils;
import com.ys.sdk.utils.SdkPreferences;
import com.ys.sdk.utils.YSMixRequestUtils;

public class UserManager {
    private static UserManager instance;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_DONE = 3;

    private YSMixIUser userPlugin;

    private UserManager() {}

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Returns the field as it is, so the result is null until initUserPlugin has loaded a plugin.
     */
    public YSMixIUser getUserPlugin() {
        if(userPlugin!=null){
            return userPlugin;
        }else{
            return null;
        }
    }

    public void openUserCenter(Activity activity){
        if(userPlugin == null){
            return;
        }

        userPlugin.goUserCenter(activity);
    }

    /**
     * When no plugin is loaded, the callback is never invoked, and the same holds for every
     * null-guarded forwarder below.
     */
    public void bindThird(Activity activity, String channel, final YSMixNormalCallback callback){
        if(userPlugin == null){
            return;
        }

        userPlugin.bindThird(activity,channel,callback);
    }

    public void unbindThird(Activity activity, String channel, String openId,final YSMixNormalCallback callback){
        if(userPlugin == null){
            return;
        }

        userPlugin.unbindThird(activity,channel, openId,callback);
    }

    public void submitFeedBack(YSMixFeedBackParams params, final YSMixNormalCallback callback){
        if(userPlugin == null){
            return;
        }
        userPlugin.submitFeedBack(params, callback);
    }

    /**
     * params must be non-null, since getDataType is called on it for the log line before the
     * plugin check passes it on.
     */
    public void submitGameData(YSMixUserGameData params) {
        if(userPlugin == null){
            return;
        }
        Log.i("MixSDK", "submitGameData-->type=" + params.getDataType());
        userPlugin.submitGameData(params);
    }

    public void getAntiAddictionConfig(final YSMixCallback callback){
        if(userPlugin == null){
            return;
        }
        userPlugin.getAntiAddictionConfig(callback);
    }

    /**
     * With no plugin, neither onExit nor onNo3rdExiterProvide fires, so a game that waits for the
     * callback before closing will not close.
     */
    public void exit(final YSMixExitCallback callback) {
        if(userPlugin == null){
            return;
        }

        userPlugin.exit(callback);
    }

    public void login(final YSMixLoginCallback callback) {
        // This check runs before the plugin check, so an uninitialized SDK returns quietly without
        // the toast and without calling callback.
        if (!YSMixSDK.getInstance().isInit()) {
            LogUtils.logDebug("YSMixSDK 初始化未完成，不进行登录");
            return;
        }
        if (userPlugin == null) {
            LogUtils.logInfoWithTag("YSMixUser", "插件未检测到return");
            Toast.makeText(YSMixApplication.getContext(), "插件未检测到return", Toast.LENGTH_SHORT).show();
            return;
        }
        // The plugin's callback is wrapped so that a plugin success becomes a server login, not a
        // direct success to the game.
        userPlugin.login(new YSMixUserPluginCallback() {
            @Override
            public void loginFailed(String message) {
                callback.loginFailed(message);
            }

            @Override
            public void loginSuccess(String plugParams) {
                LogUtils.logInfoWithTag("YSMixUser", "准备发送聚合登录请求");
                // Whether the game's callback then sees loginSuccessed or loginFailed is decided
                // by YSMixRequestUtils.login, which also gets userPlugin.
                YSMixRequestUtils.login(plugParams, callback, userPlugin);
            }
        });
    }

    public void logout(final YSMixNormalCallback callback) {
        if(userPlugin == null){
            return;
        }

        userPlugin.logout(new YSMixNormalCallback() {
            @Override
            public void onSuccess(String data) {
                // The token is cleared before the game is told. After this, PayManager.pay sees an
                // empty token and calls reLoginCallBack.
                SdkPreferences.setToken("");
                // The game receives "" rather than the plugin's data string.
                callback.onSuccess("");
            }

            @Override
            public void onFailed(YSMixError ysMixError) {
                callback.onFailed(ysMixError);
            }

            @Override
            public void onError(YSMixError error) {
                callback.onError(error);
            }
        });
    }

    public void getUserInfo(final YSMixUserInfoCallback callback) {
        if(userPlugin == null){
            return;
        }

        userPlugin.getUserInfo(callback);
    }

    /**
     * Returns false while userPlugin is null, for example before initUserPlugin runs.
     */
    public boolean isMethodSupported(String methodName) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    /**
     * Loads the plugin and returns its init result. A null plugin or an empty result gives "", so
     * callers can test the result with TextUtils.isEmpty.
     */
    public String initUserPlugin() {
        userPlugin = (YSMixIUser) MetaDataLoader.getInstance().getPlugin(1);
        // initResult is called here and again on return, so a plugin whose result changes between
        // the two calls can return a different value from the one checked.
        if (userPlugin == null || TextUtils.isEmpty(userPlugin.initResult())) {
            return "";
        }

        return userPlugin.initResult();
    }

    /**
     * 获取个人防沉迷状态
     * @param callback
     */
    public void getUserAntiAddictionInfo(final YSMixCallback callback) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.getUserAntiAddictionInfo(callback);
    }

    public void showAccountCenter(){
        if (userPlugin == null){
            return;
        }
        userPlugin.showAccountCenter();
    }

    public void realNameAuth(final YSMixCallback callback) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.realNameAuth(callback);
    }

    //切换登录
    public void switchLogin() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.switchLogin();
    }

}

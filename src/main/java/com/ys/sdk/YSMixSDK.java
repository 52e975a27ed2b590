/*
 * Singleton facade that the game calls for SDK features. init resets state, records the activity,
 * environment and init callback, and opens the permission activity. It then initialises the user,
 * pay, push, share, analytics and download managers and loads the environment's properties file.
 * Most feature calls then delegate to a manager or helper. Activity lifecycle calls are passed on
 * to every YSMixIActivityCallback registered through setActivityCallback. isInit becomes false on
 * each init and turns true only through setInit.
 */
package com.ys.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ys.sdk.baseinterface.YSMixIActivityCallback;
import com.ys.sdk.baseinterface.YSMixISDK;
import com.ys.sdk.bean.YSMixBulletinDetail;
import com.ys.sdk.bean.YSMixChannelConfig;
import com.ys.sdk.bean.YSMixClientInfo;
import com.ys.sdk.bean.YSMixConfig;
import com.ys.sdk.bean.YSMixPayParams;
import com.ys.sdk.bean.YSMixShareParams;
import com.ys.sdk.bean.YSMixUserGameData;
import com.ys.sdk.callback.YSMixCallback;
import com.ys.sdk.callback.YSMixCallback2;
import com.ys.sdk.callback.YSMixExitCallback;
import com.ys.sdk.callback.YSMixInitCallback;
import com.ys.sdk.callback.YSMixLoginCallback;
import com.ys.sdk.callback.YSMixNormalCallback;
import com.ys.sdk.callback.YSMixPayCallback;
import com.ys.sdk.callback.YSMixReLoginCallback;
import com.ys.sdk.callback.YSMixShareCallback;
import com.ys.sdk.callback.YSMixUpdateInfoCallback;
import com.ys.sdk.callback.YSMixUserInfoCallback;
import com.ys.sdk.manager.AnalyticsManager;
import com.ys.sdk.manager.DownloadManager;
import com.ys.sdk.manager.PayManager;
import com.ys.sdk.manager.PushManager;
import com.ys.sdk.manager.ShareManager;
import com.ys.sdk.manager.UserManager;
import com.ys.sdk.ui.YSMixPermissionActivity;
import com.ys.sdk.utils.YSMixFunctions;
import com.ys.sdk.utils.YSMixRequestUtils;
import com.ys.sdk.utils.PermissionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YSMixSDK implements YSMixISDK {
    /**
     * Created lazily by getInstance.
     */
    private static YSMixSDK instance;

    /**
     * Cleared at the start of init. Only setInit sets it, so it reads false until a caller of
     * setInit marks initialisation done.
     */
    private boolean isInit;
    /**
     * The activity given to the latest init. It is public so other code can read it directly, and
     * it stays referenced until the next init replaces it.
     */
    public Activity context;
    /**
     * Empty until init. It also forms part of the properties file name loaded there.
     */
    public String mEnvironment = "";
    /**
     * Lifecycle listeners in registration order, without duplicates (setActivityCallback enforces
     * this).
     */
    private List<YSMixIActivityCallback> activityCallbacks = new ArrayList<>();
    private YSMixInitCallback initCallback;
    private YSMixReLoginCallback reLoginCallBack;
    private PermissionChecker permissionChecker = new PermissionChecker();

    private YSMixSDK() {
    }

    public static YSMixSDK getInstance() {
        if (instance == null) {
            instance = new YSMixSDK();
        }
        return instance;
    }

    @Override
    public void init(Activity context, final String environment, final boolean checkLivePermission, YSMixInitCallback initCallback) {
        // Resetting here lets init run again. Listeners registered before a re-init are dropped
        // and must register again.
        this.isInit = false;
        activityCallbacks.clear();
        this.context = context;
        // The null check comes after the context is stored and the listeners are cleared. A null
        // callback still throws, but those two changes remain in place.
        if (initCallback == null) {
            throw new NullPointerException("请设置YSMixInitCallback初始化监听");
        }
        this.initCallback = initCallback;
        // The checkLivePermission flag is handed to the permission activity as its
        // protocol-accepted state before that activity is started.
        YSMixPermissionActivity.setProtocolAccepted(checkLivePermission);
        context.startActivity(new Intent(context, YSMixPermissionActivity.class));
        // Stored before the managers are initialised, so code they run can already read
        // getEnvironment.
        this.mEnvironment = environment;

        UserManager.getInstance().initUserPlugin();
        PayManager.getInstance().init();
        PushManager.getInstance().init();
        ShareManager.getInstance().init();
        AnalyticsManager.getInstance().init();
        DownloadManager.getInstance().init();
        // Example: environment "test" loads ys4fun_mix_environment_test.properties.
        YSMixConfig.getInstance().getSDKParams(context, "ys4fun_mix_environment_" + environment + ".properties");
        YSMixFunctions.getOAID();
    }

    @Override
    public void exit(YSMixExitCallback callback) {
        UserManager.getInstance().exit(callback);
    }

    @Override
    public void getAntiAddictionConfig(YSMixCallback callback) {
        UserManager.getInstance().getAntiAddictionConfig(callback);
    }

    @Override
    public void getUserAntiAddictionInfo(YSMixCallback callback) {
        UserManager.getInstance().getUserAntiAddictionInfo(callback);
    }

    @Override
    public void getBulletin(YSMixCallback2<YSMixBulletinDetail> callback) {
        YSMixRequestUtils.getBulletin(callback);
    }

    @Override
    public int getChannelMasterId() {
        return YSMixChannelConfig.getInstance().channelId;
    }

    @Override
    public void getClientInfo(YSMixCallback2<YSMixClientInfo> callback) {
        YSMixFunctions.getClientInfo(callback);
    }

    @Override
    public void getGameUpdateInfo(YSMixUpdateInfoCallback callback) {
        YSMixRequestUtils.getGameUpdateInfo(callback);
    }

    @Override
    public void getUserInfo(YSMixUserInfoCallback callback) {
        UserManager.getInstance().getUserInfo(callback);
    }

    @Override
    public void goUserCenter(Activity context) {
        UserManager.getInstance().openUserCenter(context);
    }

    @Override
    public void login(YSMixLoginCallback callback) {
        UserManager.getInstance().login(callback);
    }

    @Override
    public void logout(YSMixNormalCallback callback) {
        UserManager.getInstance().logout(callback);
    }

    /**
     * Every lifecycle method below passes its arguments to each listener in registration order. A
     * listener that throws stops the rest from receiving that event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onDestroy() {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onStart() {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onStart();
        }
    }

    @Override
    public void onStop() {
        if (activityCallbacks == null) {
            return;
        }
        for (YSMixIActivityCallback iActivityCallback : activityCallbacks) {
            iActivityCallback.onStop();
        }
    }

    @Override
    public void pay(YSMixPayParams params, YSMixPayCallback callback) {
        PayManager.getInstance().pay(params, callback);
    }

    @Override
    public void realNameAuth(YSMixCallback callback) {
        UserManager.getInstance().realNameAuth(callback);
    }

    @Override
    public void requestPermission(Activity activity, String permissionType, YSMixCallback2<String> callback) {
        permissionChecker.checkPermission(activity, permissionType, callback);
    }

    @Override
    public void share(YSMixShareParams params, YSMixShareCallback callback) {
        ShareManager.getInstance().share(params, callback);
    }

    @Override
    public void submitEvent(String evtName, Map<String, Object> params) {
        AnalyticsManager.getInstance().submitEvent(evtName, params);
    }

    @Override
    public void submitGameData(YSMixUserGameData userGameData) {
        UserManager.getInstance().submitGameData(userGameData);
    }

    @Override
    public void setReLoginCallback(YSMixReLoginCallback callback) {
        this.reLoginCallBack = callback;
    }

    public void setActivityCallback(YSMixIActivityCallback callback) {
        // contains compares with equals, so a listener registered twice is kept once. A null
        // callback is ignored.
        if (activityCallbacks.contains(callback)) {
            return;
        }
        if (callback != null) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Null before the first init.
     */
    public Activity getContext() {
        return context;
    }

    public String getEnvironment() {
        return mEnvironment;
    }

    public YSMixReLoginCallback getReLoginCallBack() {
        return reLoginCallBack;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Returns the callback given to the latest init, or null before the first init.
     */
    public YSMixInitCallback getInitCallback() {
        return initCallback;
    }
}

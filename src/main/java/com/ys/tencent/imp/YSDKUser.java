/*
 * A user adapter that forwards login, logout and role reporting to the shared YSDKImpl instance,
 * which it initialises with the activity when constructed. Unsupported features either do nothing,
 * return false or null, or answer the callback at once with a bundle whose isSupport flag is
 * false. In each of these cases the caller gets a reply without any call leaving this class.
 */
package com.ys.tencent.imp;

import android.app.Activity;
import android.os.Bundle;

import com.ys.sdk.baseinterface.YSMixIUser;
import com.ys.sdk.bean.YSMixFeedBackParams;
import com.ys.sdk.bean.YSMixUserGameData;
import com.ys.sdk.callback.YSMixCallback;
import com.ys.sdk.callback.YSMixExitCallback;
import com.ys.sdk.callback.YSMixNormalCallback;
import com.ys.sdk.callback.YSMixUserInfoCallback;
import com.ys.sdk.callback.YSMixUserPluginCallback;

public class YSDKUser implements YSMixIUser {

    private Activity activity;

    /**
     * YSDKImpl.init is called here with the activity, before any login or logout on this adapter
     * can reach YSDKImpl.
     */
    public YSDKUser(Activity activity) {
        this.activity = activity;
        YSDKImpl.getInstance().init(activity);
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void login(YSMixUserPluginCallback cb) {
        YSDKImpl.getInstance().login(cb);
    }

    @Override
    public YSMixCallback getMixLoginCallBack() {
        return YSDKImpl.getInstance().getLoginCallback();
    }

    @Override
    public void logout(YSMixNormalCallback cb) {
        // The callback is told of success with an empty string straight after the call, without
        // any result from YSDKImpl.
        YSDKImpl.getInstance().logout();
        cb.onSuccess("");
    }

    @Override
    public void bindThird(Activity activity, String platType, YSMixNormalCallback cb) {

    }

    @Override
    public void unbindThird(Activity activity, String platform, String openId, YSMixNormalCallback cb) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void getUserInfo(YSMixUserInfoCallback cb) {

    }

    @Override
    public void goUserCenter(Activity activity) {

    }


    @Override
    public void submitGameData(YSMixUserGameData gameData) {
        // Only entering the game, creating a role and levelling up are reported. Other types are
        // dropped.
        if(gameData.getDataType() == YSMixUserGameData.TYPE_ENTER_GAME || gameData.getDataType() == YSMixUserGameData.TYPE_CREATE_ROLE || gameData.getDataType() == YSMixUserGameData.TYPE_LEVEL_UP){
            YSDKImpl.getInstance().reportRoleInfo(gameData);
        }
    }

    @Override
    public void exit(YSMixExitCallback cb) {
        // Tells the caller that no third-party exit handling is provided.
        cb.onNo3rdExiterProvide();
    }

    @Override
    public String initResult() {
        // Returns null rather than an init status string.
        return null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void submitFeedBack(YSMixFeedBackParams feedBackParams, YSMixNormalCallback cb) {

    }

    @Override
    public void getAntiAddictionConfig(YSMixCallback cb) {
        // realNameAuth and getUserAntiAddictionInfo return the same isSupport=false bundle, and
        // all three report through onSuccess rather than a failure path.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSupport", false);
        cb.onSuccess(bundle);
    }

    @Override
    public void realNameAuth(YSMixCallback cb) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSupport", false);
        cb.onSuccess(bundle);
    }

    @Override
    public void getUserAntiAddictionInfo(YSMixCallback cb) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSupport", false);
        cb.onSuccess(bundle);
    }
}

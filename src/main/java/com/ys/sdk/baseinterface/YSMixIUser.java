/*
 * User plugin for a channel's account flow: init status, login, logout, exit, account center,
 * feedback, third-party binding, real-name and anti-addiction queries, and game-data reports. Most
 * calls report through a callback argument. initResult and showAccountCenter return a value, and
 * getMixLoginCallBack returns a YSMixCallback. goUserCenter, submitGameData and switchLogin
 * neither return a value nor take a callback. PLUGIN_TYPE is 1, apart from Pay 2, Push 3, Share 4,
 * Analytics 5 and Download 6.
 */
package com.ys.sdk.baseinterface;

import android.app.Activity;

import com.ys.sdk.bean.YSMixFeedBackParams;
import com.ys.sdk.bean.YSMixUserGameData;
import com.ys.sdk.callback.YSMixCallback;
import com.ys.sdk.callback.YSMixExitCallback;
import com.ys.sdk.callback.YSMixNormalCallback;
import com.ys.sdk.callback.YSMixUserInfoCallback;
import com.ys.sdk.callback.YSMixUserPluginCallback;

/**
 * Eight methods match YSMixISDK in name and parameters (goUserCenter, exit, logout,
 * submitGameData, getUserInfo, realNameAuth and both anti-addiction queries), so a class can
 * forward them unchanged. login differs, taking YSMixUserPluginCallback here.
 */
public interface YSMixIUser extends YSMixIPlugin {

    /**
     * PLUGIN_TYPE静态常量值
     */
    int PLUGIN_TYPE = 1;

    /**
     * <p>渠道初始化回调状态</p>
     * <p>函数作用：渠道初始化回调</p>
     */
    String initResult();

    /**
     * <p>渠道登录接口</p>
     * <p>函数作用：登录接口</p>
     *
     * @param loginCallback
     */
    void login(YSMixUserPluginCallback loginCallback);

    /**
     * 登录回调
     */
    public YSMixCallback getMixLoginCallBack();


    /**
     * 解绑第三方登录
     */
    void unbindThird(Activity activity,String thirdName, String userID,YSMixNormalCallback callback);

    /**
     * <p>渠道切换账号</p>
     * <p>函数作用：切换账号</p>
     *
     * @param activity
     */
    void goUserCenter(Activity activity);

    /**
     * <p>MixSdk退出</p>
     * <p>函数作用：退出</p>
     *
     * @param exitCallback
     */
    void exit(YSMixExitCallback exitCallback);

    /**
     * <p>函数作用：登出</p>
     *
     * @param channelLogoutCallback
     */
    void logout(YSMixNormalCallback channelLogoutCallback);

    /**
     * <p>提交游戏数据</p>
     *
     * @param data
     */
    void submitGameData(YSMixUserGameData data);

    /**
     * <p>拉起调用登录框</p>
     * <p>function: 拉取调用登录框</p>
     */
    void switchLogin();

    /**
     * <p>查看是否展示渠道账号中心</p>
     */
    boolean showAccountCenter();

    /**
     * <p>用户信息</p>
     */
    void getUserInfo(YSMixUserInfoCallback callback);

    /**
     * <p>提交咨询/反馈</p>
     * <p>函数作用：提交咨询/反馈</p>
     */
    void submitFeedBack(YSMixFeedBackParams feedBackParams, YSMixNormalCallback mixNormalCallback);

    /**
     * 绑定第三方登录
     *
     * @param thirdName
     * @param callback
     */
    void bindThird(Activity acitivty, String thirdName, YSMixNormalCallback callback);


    /**
     * <p>查看个人是否实名制信息</p>
     * <p>函数作用：查看个人是否实名制信息</p>
     */
    void realNameAuth(YSMixCallback callback);

    /**
     * <p>查看个人防沉迷剩余时间</p>
     * <p>函数作用：查看个人防沉迷剩余时间</p>
     */
    void getUserAntiAddictionInfo(YSMixCallback callback);

    /**
     * <p>查看个人防沉迷相关配置</p>
     * <p>函数作用：查看个人防沉迷相关配置</p>
     */
    void getAntiAddictionConfig(YSMixCallback callback);

}

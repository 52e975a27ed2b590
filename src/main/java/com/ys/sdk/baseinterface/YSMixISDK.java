package com.ys.sdk.baseinterface;

import android.app.Activity;

import com.ys.sdk.bean.YSMixBulletinDetail;
import com.ys.sdk.bean.YSMixClientInfo;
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

import java.util.Map;

/**
 * Top-level SDK facade the game calls. It extends YSMixIActivityCallback, so an implementation
 * also receives the host Activity's lifecycle events. Every operation except getChannelMasterId
 * returns void and reports its outcome through the callback argument, so callers get no result on
 * return. pay, share and submitEvent take the same parameter types as YSMixIPay, YSMixIShare and
 * YSMixIAnalytics. login, goUserCenter, exit, logout and submitGameData repeat YSMixIUser methods,
 * though login here takes a YSMixLoginCallback rather than a YSMixUserPluginCallback.
 */
public interface YSMixISDK extends YSMixIActivityCallback {

    /**
     * <p>初始化</p>
     * <p>说明：初始化</p>
     *
     * @param activity  当前活动
     * @param metaData  渠道数据
     * @param landscape 是否为横屏模式<br>true:横版<br>false:竖版
     * @param callback  回调
     */
    void init(Activity activity, String metaData, boolean landscape, YSMixInitCallback callback);

    /**
     * <p>渠道信息</p>
     * <p>函数作用：渠道信息</p>
     */
    void getClientInfo(YSMixCallback2<YSMixClientInfo> callback);

    /**
     * 主渠道id
     */
    int getChannelMasterId();


    /**
     * <p>登录</p>
     *
     * @param mixLoginCallback
     */
    void login(YSMixLoginCallback mixLoginCallback);

    /**
     * <p>渠道切换账号</p>
     * <p>函数作用：切换账号</p>
     *
     * @param activity
     */
    void goUserCenter(Activity activity);

    /**
     * <p>调取充值弹窗</p>
     * <p>函数作用：调取充值弹窗</p>
     *
     * @param payParams
     * @param payCallback
     */
    void pay(YSMixPayParams payParams, YSMixPayCallback payCallback);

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

    /**
     * 公告
     */
    void getBulletin(YSMixCallback2<YSMixBulletinDetail> callback);

    /**
     * 游戏更新
     *
     * @param callback
     */
    void getGameUpdateInfo(YSMixUpdateInfoCallback callback);

    /**
     * 用户信息
     */
    void getUserInfo(YSMixUserInfoCallback callback);

    /**
     * <p>分享</p>
     * <p>函数作用：分享</p>
     *
     * @param shareParams
     * @param shareCallback
     */
    void share(YSMixShareParams shareParams, YSMixShareCallback shareCallback);

    /**
     * <p>请求权限</p>
     * <p>函数作用：请求权限</p>
     *
     * @param permissionName
     */
    void requestPermission(Activity activity,String permissionName, YSMixCallback2<String> callback);

    /**
     * 设置重新登录回调
     * @param callback
     */
    void setReLoginCallback(YSMixReLoginCallback callback);

    /**
     * 提交事件给渠道
     * @param name
     * @param data
     */
    void submitEvent(String name, Map<String,Object> data);

}

package com.tencent.ysdk.api;

import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Tencent YSDK, the channel's sign-in and billing service, which can't be had here.
 * It keeps one local sign-in (QQ or WeChat, one account each) and answers the game's calls from
 * it. Billing answers unpaid: only a test's own call to {@link #setPaid} makes a recharge pay.
 * A test's call can also deliver an anti-addiction notice, a wake-up or an expired ticket.
 */
public class YSDKApi {
    /** Not signed in: YSDK's "not signed in or expired" flag. */
    public static final int FLAG_NOT_SIGNED_IN = 3100;

    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static ePlatform signedIn;
    private static String accessToken;
    private static String payToken;
    private static boolean paid;

    /** True from setAntiAddictGameStart until logout. */
    public static boolean antiAddictGameStarted;
    /** Each role report as "serverId,serverName,roleId,roleName,createTime,level,levelUpTime". */
    public static final List<String> roleReports = new ArrayList<>();
    /** Each recharge as "zoneId,saveValue", the amount of game coins charged. */
    public static final List<String> recharges = new ArrayList<>();

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Signs in to the platform and tells the user listener. */
    public static void login(ePlatform platform) {
        signedIn = platform;
        accessToken = UUID.randomUUID().toString();
        payToken = UUID.randomUUID().toString();
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        userListener.OnLoginNotify(ret);
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (signedIn == null) {
            ret.ret = 1;
            ret.flag = FLAG_NOT_SIGNED_IN;
            ret.msg = "not signed in";
            return;
        }
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = signedIn.val;
        ret.open_id = openId(signedIn);
        ret.accessToken = accessToken;
        ret.payToken = payToken;
    }

    public static void logout() {
        signedIn = null;
        antiAddictGameStarted = false;
    }

    public static void queryUserInfo(ePlatform platform, UserRelationListener listener) {
        UserRelationRet ret = new UserRelationRet();
        if (platform != null && platform == signedIn) {
            PersonInfo person = new PersonInfo();
            person.openId = openId(platform);
            person.nickName = platform.name() + " player";
            ret.platform = platform.val;
            ret.persons.add(person);
        } else {
            ret.flag = FLAG_NOT_SIGNED_IN;
        }
        listener.OnRelationNotify(ret);
    }

    public static String getPf() {
        return signedIn == null ? "" : "android-" + signedIn.name().toLowerCase();
    }

    public static String getPfKey() {
        return payToken == null ? "" : payToken.substring(0, 8);
    }

    /** Charges the signed-in account; unpaid (payState 1) unless a test set it paid. */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExtInfo, PayListener listener) {
        recharges.add(zoneId + "," + saveValue);
        PayRet ret = new PayRet();
        ret.ysdkExtInfo = ysdkExtInfo;
        if (signedIn == null) {
            ret.ret = 1;
            ret.flag = FLAG_NOT_SIGNED_IN;
        } else {
            ret.platform = signedIn.val;
            ret.payState = paid ? 0 : 1;
        }
        listener.OnPayNotify(ret);
    }

    public static void reportGameRoleInfo(String serverId, String serverName, String roleId, String roleName,
                                          long createTime, long level, long levelUpTime, Object extra) {
        roleReports.add(serverId + "," + serverName + "," + roleId + "," + roleName + ","
                + createTime + "," + level + "," + levelUpTime);
    }

    public static void setAntiAddictGameStart() {
        antiAddictGameStarted = true;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }

    /** For tests only: whether the next recharges pay. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** For tests only: YSDK's notice to the game. */
    public static void deliverAntiAddict(AntiAddictRet ret) {
        antiAddictListener.OnAntiAddictNotify(ret);
    }

    /** For tests only: the game is woken by QQ or WeChat signed in to that account. */
    public static void wakeUp(ePlatform platform, String openId) {
        WakeupRet ret = new WakeupRet();
        ret.platform = platform.val;
        ret.open_id = openId;
        ret.flag = platform == signedIn && openId.equals(openId(platform)) ? 3302 : 3303;
        userListener.OnWakeupNotify(ret);
    }

    /** For tests only: YSDK finds the saved ticket expired and reports a failed sign-in. */
    public static void expireTicket() {
        signedIn = null;
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        userListener.OnLoginNotify(ret);
    }

    public static String openId(ePlatform platform) {
        return platform.name().toLowerCase() + "-openid";
    }
}

/*
 * Exercises the game activity end to end: each test builds a fresh AppDriver, calls the activity's
 * Unity entry points through it and checks the Unity replies, the GameServer's orders, ShadowLog
 * events, the BillingDb queue and YSDKApi's recorded state. The helpers read those sources: events
 * gives the analytics events YSDKImpl logged, serverOrder and storedOrders give order state, and
 * storeOrder puts an order straight into the pay check's queue.
 */
package com.cat.ysmix;

import static com.cat.ysmix.AppDriver.replies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.ys.channelpaycheck.PayCheckUtils;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.bean.YSMixChannelConfig;
import com.ys.sdk.bean.YSMixPayParams;
import com.ys.sdk.callback.YSMixPayCallback;
import com.ys.sdk.utils.SdkPreferences;
import com.ys.sqlite.plugin.BillingData;
import com.ys.sqlite.plugin.BillingDb;
import com.ys.tencent.imp.YSDKImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game activity's jobs, called as Unity calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Only the price contains "600", so PAY.replace("600", "650") changes just the price and
     * leaves gem60 and the count of 60 alone.
     */
    static final String PAY = "{\"productId\":\"gem60\",\"outOrderNo\":\"G1001\",\"count\":60,\"price\":600,"
            + "\"ExtraString\":\"x\",\"productName\":\"60 gems\",\"productDesc\":\"gems\"}";
    /**
     * The role fields pay sends with an order; the unpaid test finds them on the server's copy.
     */
    static final String ROLE = "{\"gameRoleId\":\"r42\",\"gameRoleName\":\"Mimi\",\"gameRoleLevel\":\"12\","
            + "\"gameServerId\":\"s1\",\"gameServerName\":\"Server 1\"}";

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDKImp")) {
            // "event id: " is 10 characters long, so substring(10) keeps just the event name, such
            // as "EVENT_GAME_END".
            if (item.msg.startsWith("event id: ")) {
                events.add(item.msg.substring(10));
            }
        }
        return events;
    }

    private static Map<String, String> serverOrder(AppDriver app, String outOrderNo) {
        // The server keys its orders by its own order number, so the game's outOrderNo has to be
        // searched for.
        for (Map<String, String> order : app.server.orders.values()) {
            if (outOrderNo.equals(order.get("outOrderNo"))) {
                return order;
            }
        }
        throw new AssertionError("no order " + outOrderNo);
    }

    private static void storeOrder(String orderNo, String openId) {
        // The voucher JSON names the account by openId; the pay check test shows that only the
        // signed-in account's orders are resent.
        BillingDb.getInstance().insert("now", orderNo, orderNo, "{\"sessionType\":\"qq\",\"openId\":\"" + openId
                + "\",\"zoneId\":\"1\",\"orderNo\":\"" + orderNo + "\"}", 0);
    }

    private static List<String> storedOrders() {
        List<String> orders = new ArrayList<>();
        for (BillingData data : BillingDb.getInstance().query()) {
            // Each entry reads "voucher:failedTimes", such as "NOT-GIVEN:1", in the database's
            // query order.
            orders.add(data.getVoucher() + ":" + data.getFailedTimes());
        }
        return orders;
    }

    @Test
    public void lifecycleSubmitsGameEventsToTheAnalyticsPlugin() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        // Clearing drops init's log lines, so only the lifecycle's events are compared.
        ShadowLog.clear();
        app.controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("EVENT_GAME_END", "EVENT_GAME_BEGIN", "EVENT_GAME_END", "EVENT_GAME_END"), events());
    }

    @Test
    public void applyProtocolAsksAgainAfterARefusalWithRationale() throws Exception {
        AppDriver app = new AppDriver();
        app.unity("interfaceYSMixSDKUserApplyProtocol");
        // After a refusal with rationale, init must not reply yet and the app has to ask again.
        app.answerPermissions(false, true);
        assertTrue(replies("onMixYsSDKCompletedInitCallback").isEmpty());
        // This answers the new request the app made, since the first one is already answered.
        app.answerPermissions(true, false);
        assertEquals(1, replies("onMixYsSDKCompletedInitCallback").size());
    }

    @Test
    public void applyProtocolRefusedForGoodOffersTheSettingsPageOrGivesUp() throws Exception {
        AppDriver app = new AppDriver();
        app.unity("interfaceYSMixSDKUserApplyProtocol");
        app.answerPermissions(false, false);
        // The settings offer is an AlertDialog: button1 is its positive button and button2 its
        // negative one.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("前往"));
        app.tap("button1");
        // Having no component, the settings intent lands in opened rather than in screens.
        Intent settings = app.opened.get(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.tencent.tmgp.yongshi.cat", settings.getDataString());
        assertTrue(app.activity.isFinishing());

        // A second driver resets the singletons and Unity's log, so the give-up path starts clean
        // and the last check covers this run only.
        AppDriver again = new AppDriver();
        again.unity("interfaceYSMixSDKUserApplyProtocol");
        again.answerPermissions(false, false);
        again.tap("button2");
        assertTrue(again.opened.isEmpty());
        assertTrue(again.activity.isFinishing());
        assertTrue(replies("onMixYsSDKCompletedInitCallback").isEmpty());
    }

    @Test
    public void initRepliesAndReportsTheFirstInstallOnce() throws Exception {
        AppDriver app = new AppDriver();
        // activations survives new drivers, so comparing its size before and after both inits
        // shows how many first-install reports reached the server.
        int activations = app.server.activations.size();
        app.init();
        // Init replies with an empty string, then with the gateway arguments as JSON.
        assertEquals(Arrays.asList(""), replies("onMixYsSDKCompletedInitCallback"));
        assertEquals(Arrays.asList("{\"gatewayArgs\":\"4\"}"), replies("onInitGatwayArgs"));
        // Init in a second driver must not report again: the total grows by one, not two.
        new AppDriver().init();
        assertEquals(activations + 1, app.server.activations.size());
    }

    @Test
    public void loginSignsInThroughYsdkAndTheServer() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        // The success reply is JSON whose userId is the QQ openid and whose token is the one
        // SdkPreferences stored.
        JsonObject reply = new JsonParser().parse(replies("onLoginSuccess").get(0)).getAsJsonObject();
        assertEquals("qq-openid", reply.get("userId").getAsString());
        assertEquals(reply.get("token").getAsString(), SdkPreferences.getToken());
        // Sign-in also sets YSDKApi's anti-addiction game-started flag and the signed-in flag of
        // PayCheckUtils.
        assertTrue(YSDKApi.antiAddictGameStarted);
        assertTrue(PayCheckUtils.isLogin);
    }

    @Test
    public void loginFailsWhenTheChoiceIsDismissedAndASavedSessionSkipsIt() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        app.unity("interfaceYSMixSDKLogin");
        // Cancelling the login dialog, as a back press would, must fail the login with the cancel
        // message.
        ShadowDialog.getLatestDialog().cancel();
        app.settle();
        assertEquals(Arrays.asList("{\"message\":\"用户取消登录\"}"), replies("onLoginFailedWithMessage"));

        // A WeChat session left in YSDK lets the next login finish as wx-openid.
        YSDKApi.login(ePlatform.WX);
        int dialogs = ShadowDialog.getShownDialogs().size();
        app.unity("interfaceYSMixSDKLogin");
        assertTrue(replies("onLoginSuccess").get(0).contains("\"userId\":\"wx-openid\""));
        // The count is taken just before this login, so only the dialogs it shows are counted.
        assertEquals(1, ShadowDialog.getShownDialogs().size() - dialogs);
    }

    @Test
    public void aTicketFoundExpiredOutsideALoginAsksForRelogin() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        // The expiry comes from YSDK itself, not from a Unity call, so settle is needed to let its
        // notice run.
        YSDKApi.expireTicket();
        app.settle();
        assertEquals(Arrays.asList("{\"message\":\"player relogin normal\"}"), replies("onLogoutWithMessage"));
    }

    @Test
    public void paidOrderIsStoredThenVerifiedAndDeleted() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        // setPaid makes YSDK report the next recharge as paid.
        YSDKApi.setPaid(true);
        app.unity("interfaceYSMixSDKPay", PAY, ROLE);
        // A paid reply is "1/" followed by the game's outOrderNo.
        assertEquals(Arrays.asList("1/G1001"), replies("PayCallBack"));
        Map<String, String> order = serverOrder(app, "G1001");
        assertEquals("1", order.get("zoneId"));
        // The paid order has to be one the server created for this pay.
        assertEquals(1, app.server.paidOrders.size());
        assertTrue(app.server.orders.containsKey(app.server.paidOrders.get(0)));
        // An empty queue means the order was verified and deleted rather than left for the pay
        // check.
        assertEquals(Collections.emptyList(), storedOrders());
    }

    @Test
    public void unpaidPayAnswersThreeAndTheOrderCarriesTheRole() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        app.unity("interfaceYSMixSDKPay", PAY.replace("600", "650"), ROLE);
        // Without setPaid the pay ends as cancelled, answering "3/" followed by the message.
        assertEquals(Arrays.asList("3/用户取消支付"), replies("PayCallBack"));
        Map<String, String> order = serverOrder(app, "G1001");
        assertEquals("Mimi", order.get("gameRoleName"));
        assertEquals("12", order.get("gameRoleLevel"));
        // totalFee is the price as sent, 650, while the recharge YSDK saw is "1,65", the last
        // entry in its list.
        assertEquals("650", order.get("totalFee"));
        assertEquals("1,65", YSDKApi.recharges.get(YSDKApi.recharges.size() - 1));
        assertEquals(Collections.emptyList(), storedOrders());
    }

    @Test
    public void payIsRefusedWithoutTokenRatioYsdkSignInOrZone() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        // Without a sign-in, pay asks Unity to log out instead of answering.
        app.unity("interfaceYSMixSDKPay", PAY, ROLE);
        assertEquals(1, replies("onLogoutWithMessage").size());
        assertTrue(replies("PayCallBack").isEmpty());

        app.unity("interfaceYSMixSDKLogin");
        app.tap("btnQQ");
        // A ratio of 0 refuses pay; it is set back to 10 at once for the steps that follow.
        YSMixChannelConfig.getInstance().channelPaymentRatio = 0;
        app.unity("interfaceYSMixSDKPay", PAY, ROLE);
        YSMixChannelConfig.getInstance().channelPaymentRatio = 10;
        // Signed out of YSDK but still signed in to the server, pay refuses and again asks Unity
        // to log out, which is the second logout reply.
        YSDKApi.logout();
        app.unity("interfaceYSMixSDKPay", PAY, ROLE);
        assertEquals(Arrays.asList("3/请正确配置虚拟币兑换比例", "3/请重新登录"), replies("PayCallBack"));
        assertEquals(2, replies("onLogoutWithMessage").size());

        final List<String> errors = new ArrayList<>();
        YSDKApi.login(ePlatform.QQ);
        // Called directly with empty params; the zoneId error is checked with no settle in
        // between, so it must arrive during the call.
        YSDKImpl.getInstance().pay(new YSMixPayParams(), new YSMixPayCallback() {
            @Override
            public void paySuccess(String message) {
            }

            @Override
            public void payError(String message) {
                errors.add(message);
            }
        });
        assertEquals(Arrays.asList("请添加zoneId参数"), errors);
    }

    @Test
    public void payCheckResendsTheSignedInAccountsOrdersWhileInTheForeground() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        app.unity("interfaceYSMixSDKPay", PAY, ROLE);
        // The driver cleared orders, so the only key is this pay's server order.
        String given = app.server.orders.keySet().iterator().next();
        // Three queued orders: one the server knows, one it does not, and one belonging to another
        // account.
        storeOrder(given, "qq-openid");
        storeOrder("NOT-GIVEN", "qq-openid");
        storeOrder("OTHER", "wx-openid");
        Looper main = Looper.getMainLooper();
        // 121 seconds of looper time bring a check due, and settle then lets its requests finish.
        shadowOf(main).idleFor(Duration.ofSeconds(121));
        app.settle();
        // The known order is paid and deleted, the unknown one fails once, and the WeChat
        // account's order is untouched.
        assertEquals(Arrays.asList(given), app.server.paidOrders);
        assertEquals(Arrays.asList("NOT-GIVEN:1", "OTHER:0"), storedOrders());

        // In the background, 200 seconds pass without any check.
        app.controller.pause().stop();
        shadowOf(main).idleFor(Duration.ofSeconds(200));
        app.settle();
        assertEquals(Arrays.asList("NOT-GIVEN:1", "OTHER:0"), storedOrders());
        app.controller.restart().resume();
        // Resuming brings a check within 5 seconds and another within 15 more, each adding one
        // failure.
        shadowOf(main).idleFor(Duration.ofSeconds(5));
        app.settle();
        assertEquals(Arrays.asList("NOT-GIVEN:2", "OTHER:0"), storedOrders());
        shadowOf(main).idleFor(Duration.ofSeconds(15));
        app.settle();
        assertEquals(Arrays.asList("NOT-GIVEN:3", "OTHER:0"), storedOrders());
    }

    @Test
    public void logoutEndsTheGameSignsOutAndClearsTheToken() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        ShadowLog.clear();
        app.unity("interfaceYSMixSDKLogout");
        // Logout replies with an empty message and leaves the stored token empty.
        assertEquals(Arrays.asList("{\"message\":\"\"}"), replies("onLogoutWithMessage"));
        assertEquals("", SdkPreferences.getToken());
        assertEquals(Arrays.asList("EVENT_GAME_END"), events());
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // After the sign-out, YSDK's login record must answer ret 1.
        assertEquals(1, record.ret);
    }

    @Test
    public void shareHandsOnToTheSharePluginWhichThisChannelLacks() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        app.unity("interfaceYSMixSDKShare", "https://example.com/a.png");
        // The first YSSDK log line has to be the missing-plugin message, so init must log nothing
        // under that tag.
        assertEquals("The share plugin is not inited or inited failed.", ShadowLog.getLogsForTag("YSSDK").get(0).msg);
    }

    @Test
    public void submitEventSendsBeginForOneAndEndOtherwise() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        ShadowLog.clear();
        // An event of 1 maps to a begin and 0 to an end.
        app.unity("interfaceYSMixSDKSubmitEvent", "{\"event\":1}");
        app.unity("interfaceYSMixSDKSubmitEvent", "{\"event\":0}");
        assertEquals(Arrays.asList("EVENT_GAME_BEGIN", "EVENT_GAME_END"), events());
    }

    @Test
    public void urlOpensInAnotherApp() throws Exception {
        AppDriver app = new AppDriver();
        app.unity("interfaceYSMixSDKUrl", "https://example.com/news");
        // A plain VIEW intent has no component, so the driver records it as opened.
        assertEquals(Intent.ACTION_VIEW, app.opened.get(0).getAction());
        assertEquals("https://example.com/news", app.opened.get(0).getDataString());
    }

    @Test
    public void updateGameDataReachesYsdksRoleReport() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        YSDKApi.roleReports.clear();
        app.unity("interfaceYSMixSDKUpdateGameData", "{\"gameRoleId\":\"r42\",\"gameRoleName\":\"Mimi\",\"gameRoleLevel\":\"12\","
                + "\"gameServerId\":\"s1\",\"gameServerName\":\"Server 1\",\"moneyNum\":300,\"roleLevelUpTime\":1700000000000,\"vip\":\"3\"}");
        // The fields are server id, server name, role id, role name, a 0, the level, then the
        // level-up time in seconds: 1700000000000 ms becomes 1700000000; moneyNum and vip are not
        // reported.
        assertEquals(Arrays.asList("s1,Server 1,r42,Mimi,0,12,1700000000"), YSDKApi.roleReports);
    }

    @Test
    public void personalCenterDoesNothingAndExitNeedsTheGamesMessageBox() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        int dialogs = ShadowDialog.getShownDialogs().size();
        app.unity("interfaceYSMixSDKPersonalCenter");
        // No new dialog and no opened app: the personal center does nothing on this channel.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(app.opened.isEmpty());
        app.unity("interfaceYSMixSDKExitGame");
        // Exit leaves the confirmation to the game, answering isNeedMsgBox 1.
        assertEquals(Arrays.asList("{\"isNeedMsgBox\":1}"), replies("onMixYsSDKExit"));
    }

    @Test
    public void reloginCallbackRepliesOrExits() throws Exception {
        final AppDriver app = new AppDriver();
        app.init();
        // The relogin callback is called outside any Unity call and without settle, so its replies
        // must already be there when read.
        YSMixSDK.getInstance().getReLoginCallBack().reLoginCallBack();
        YSMixSDK.getInstance().getReLoginCallBack().antiAddictionLimit();
        assertEquals(Arrays.asList("{\"message\":\"player relogin normal\"}"), replies("onLogoutWithMessage"));
        assertEquals(Arrays.asList(""), replies("onAntiAddictionLimit"));
        // exitGame must both finish the activity and call System.exit, which asksToExit catches.
        assertTrue(AppDriver.asksToExit(() -> YSMixSDK.getInstance().getReLoginCallBack().exitGame()));
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void weChatShareSendsMessagesWithThumbnails() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        final List<SendMessageToWX.Req> sent = new ArrayList<>();
        // api is read from com.cat.ysmix.MainActivity, where getDeclaredField must find it.
        Field api = MainActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        assertNotNull(api.get(app.activity));
        // A proxy records each sendReq and answers true to boolean methods and null to the rest,
        // so no WeChat app is needed.
        api.set(app.activity, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((SendMessageToWX.Req) args[0]);
            }
            return method.getReturnType() == boolean.class ? (Object) true : null;
        }));
        String image = app.activity.getCacheDir() + "/shot.png";
        // A 200 by 100 PNG written to the cache dir is the image that both image shares send.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        app.unity("OnClickSendReqFriendster", image);
        app.unity("OnClickSendReqFriend", image);
        app.unity("SendReqFriendsterUrl", "https://example.com/invite", "Come play");
        app.unity("SendReqFriendUrl", "https://example.com/invite", "Come play");
        // "true" reaches a boolean parameter through AppDriver.unity and picks the timeline, as
        // the fifth expected scene shows.
        app.unity("SendReqFriendText", "hello", "true");
        // Friendster calls go to the timeline and Friend calls to a chat session.
        int[] scenes = {SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneSession,
                SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        assertEquals(5, sent.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(scenes[i], sent.get(i).scene);
            assertTrue(sent.get(i).message.thumbData.length > 0);
        }
        assertEquals("Come play", sent.get(2).message.title);
        // The chat link share gets this fixed title instead of the one given.
        assertEquals("勇仕猫", sent.get(3).message.title);
    }

    @Test
    public void weChatEntryClosesOnSendResponsesOnly() throws Exception {
        com.jalvetix.cat.ys.wxapi.WXEntryActivity entry = Robolectric.buildActivity(com.jalvetix.cat.ys.wxapi.WXEntryActivity.class).setup().get();
        // A sign-in response leaves the entry open; only a send-message response, even a cancelled
        // one, closes it.
        entry.onResp(new SendAuth.Resp());
        assertFalse(entry.isFinishing());
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, sent.getType());
        entry.onResp(sent);
        assertTrue(entry.isFinishing());
        // The entry activity of the other package must start as well.
        assertNotNull(Robolectric.buildActivity(com.tencent.tmgp.yongshi.cat.wxapi.WXEntryActivity.class).setup().get());
    }

    @Test
    public void checkPermissonsIsTrueOnlyWhenAllAreGranted() throws Exception {
        AppDriver app = new AppDriver();
        shadowOf(AppDriver.app()).grantPermissions("android.permission.READ_PHONE_STATE");
        // One granted permission alone gives true; adding one that is not granted gives false.
        assertTrue(app.activity.checkPermissons("android.permission.READ_PHONE_STATE"));
        assertFalse(app.activity.checkPermissons("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"));
    }
}

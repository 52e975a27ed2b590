/*
 * Drives the SDK through AppDriver under Robolectric the way a game would. Each test builds a
 * fresh app, then inits or logs in, and triggers an SDK call or a user action. It then lets
 * pending work finish with settle and checks the dialogs shown, the saved privacy choices, what
 * the server recorded, and what came back through callbacks. Callbacks append to lists: the shared
 * calls list for init and relogin events, and per-test lists through into. This lets assertions
 * check the order of arrival as well as the content. The protocol tests rely on init with the
 * permission check on, which opens the dialog that item and view search.
 */
package com.ys.sdk;

import static com.cat.ysmix.AppDriver.replies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cat.ysmix.AppDriver;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.ys.sdk.bean.PrivacyDetail;
import com.ys.sdk.bean.YSMixBulletinDetail;
import com.ys.sdk.bean.YSMixClientInfo;
import com.ys.sdk.bean.YSMixConfig;
import com.ys.sdk.bean.YSMixError;
import com.ys.sdk.bean.YSMixUpdateInfoDetail;
import com.ys.sdk.bean.YSMixUserGameData;
import com.ys.sdk.callback.YSMixCallback;
import com.ys.sdk.callback.YSMixCallback2;
import com.ys.sdk.callback.YSMixReLoginCallback;
import com.ys.sdk.callback.YSMixUpdateInfoCallback;
import com.ys.sdk.callback.YSMixUserInfoCallback;
import com.ys.sdk.manager.DownloadManager;
import com.ys.sdk.manager.PayManager;
import com.ys.sdk.manager.PushManager;
import com.ys.sdk.manager.ShareManager;
import com.ys.sdk.manager.UserManager;
import com.ys.sdk.ui.YSMixPermissionActivity;
import com.ys.sdk.utils.SdkPreferences;
import com.ys.sdk.utils.YSMixFunctions;
import com.ys.sdk.utils.YSMixRequestUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK's jobs, as any game calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class YSMixSDKTest {
    /** What the SDK called back: the init results, then "relogin", "exit" or "limit". */
    private final List<String> calls = new ArrayList<>();

    /**
     * Installed through setReLoginCallback in the tests that expect relogin, limit or exit events.
     * Each event only appends its word to calls, so the tests can compare exact sequences.
     */
    private final YSMixReLoginCallback relogin = new YSMixReLoginCallback() {
        @Override
        public void reLoginCallBack() {
            calls.add("relogin");
        }

        @Override
        public void antiAddictionLimit() {
            calls.add("limit");
        }

        @Override
        public void exitGame() {
            calls.add("exit");
        }
    };

    /**
     * Adapts any typed SDK callback to one list. A success is added as the result object itself,
     * and a failure as "failure " plus the message. An empty failure message therefore shows as
     * "failure ", as the permission test expects.
     */
    private <T> YSMixCallback2<T> into(final List<Object> results) {
        return new YSMixCallback2<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onFailure(String error) {
                results.add("failure " + error);
            }
        };
    }

    /** A new app whose game inits the SDK with the live-permission check, as a first start. */
    private AppDriver initWithProtocol() throws Exception {
        AppDriver app = new AppDriver();
        YSMixSDK.getInstance().setReLoginCallback(relogin);
        // Passing true is what opens the protocol dialog. The init callback only fires once the
        // protocol is confirmed, which is why calls stays empty when the protocol is rejected.
        YSMixSDK.getInstance().init(app.activity, "0", true, info -> calls.add("init"));
        return app;
    }

    /** The privacy item of that code in the protocol dialog. */
    private static View item(String code) {
        // Privacy rows carry their code as a view tag under the tag_privacy id. The id is looked
        // up by name at run time, and the latest dialog's whole view tree is searched.
        int tag = AppDriver.app().getResources().getIdentifier("tag_privacy", "id", AppDriver.app().getPackageName());
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tag, code);
    }

    /**
     * Depth-first search that returns the first view whose tag under that key equals code, or null
     * if there is none. Calling equals on code means views with no tag never throw.
     */
    private static View find(View view, int tag, String code) {
        if (code.equals(view.getTag(tag))) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), tag, code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Looks only in the most recently shown dialog, so it must be called while the protocol dialog
     * is the latest.
     */
    private static View view(String idName) {
        return ShadowDialog.getLatestDialog().findViewById(AppDriver.app().getResources().getIdentifier(idName, "id", AppDriver.app().getPackageName()));
    }

    @Test
    public void protocolConfirmSavesTheChoicesAndThePrivacyTime() throws Exception {
        AppDriver app = initWithProtocol();
        app.settle();
        String texts = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.contains("《勇仕网络用户协议》"));
        // PHONE appears as required, with its reason text, and STORAGE as optional. The rows are
        // built from the items the server returns.
        assertTrue(texts.contains("设备信息 | 必选 | 读取唯一设备识别码，用于账号安全"));
        assertTrue(texts.contains("存储空间 | 可选"));
        // A click toggles an item. STORAGE starts agreed, so one click saves it as refused while
        // PHONE stays agreed.
        item("STORAGE").performClick();
        app.tap("btnConfirm2");
        Map<String, PrivacyDetail> saved = YSMixFunctions.readPermissionFileData(app.activity);
        assertTrue(saved.get("PHONE").isAgree());
        assertFalse(saved.get("STORAGE").isAgree());
        assertTrue(SdkPreferences.getPrivacyTime() > 0);
        // Confirming is what completes init: there is exactly one init callback and no relogin or
        // exit events.
        assertEquals(Arrays.asList("init"), calls);
        assertTrue(YSMixSDK.getInstance().isInit());
    }

    @Test
    public void requiredItemsGateTheConfirmButtons() throws Exception {
        AppDriver app = initWithProtocol();
        app.settle();
        // Unchecking a required item disables both confirm buttons. Unchecking an optional one
        // changes nothing further. Rechecking the required one enables both again, even with
        // STORAGE still off.
        item("PHONE").performClick();
        assertFalse(view("btnConfirm").isEnabled());
        assertFalse(view("btnConfirm2").isEnabled());
        item("STORAGE").performClick();
        assertFalse(view("btnConfirm2").isEnabled());
        item("PHONE").performClick();
        assertTrue(view("btnConfirm").isEnabled());
        assertTrue(view("btnConfirm2").isEnabled());
    }

    @Test
    public void protocolItemsFallBackToTheManifestsDangerousPermissions() throws Exception {
        AppDriver app = initWithProtocol();
        // The base URL is changed after init but before settle, so the privacy-item request fails.
        // The dialog is then built from the dangerous permissions in the manifest: every item is
        // optional and none has the server's reason text.
        YSMixConfig.getInstance().baseUrl = "http://127.0.0.1:9/";
        app.settle();
        String texts = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.contains("设备信息 | 可选 | 读取唯一设备识别码"));
        assertTrue(texts.contains("存储空间 | 可选 | 读写外部存储数据"));
        assertFalse(texts.contains("用于账号安全"));
    }

    @Test
    public void aTurnBeforeThePrivacyItemsArriveStillShowsThem() throws Exception {
        AppDriver app = initWithProtocol();
        // Inside the lock, the main looper starts the permission screen, which is then built from
        // the next started intent and rotated to landscape. The configuration change therefore
        // happens before any privacy items arrive. The settle after the lock is released delivers
        // the items to the recreated screen.
        synchronized (app.server) { // the server answers once the screen has turned
            shadowOf(Looper.getMainLooper()).idle();
            ActivityController<YSMixPermissionActivity> screen = Robolectric.buildActivity(YSMixPermissionActivity.class, shadowOf(AppDriver.app()).getNextStartedActivity()).setup();
            RuntimeEnvironment.setQualifiers("+land");
            screen.configurationChange();
        }
        app.settle();
        assertNotNull(item("PHONE"));
    }

    @Test
    public void rejectingTheProtocolAsksThenExits() throws Exception {
        AppDriver app = initWithProtocol();
        app.settle();
        // Rejecting opens a second step. btnReturn goes back with no callback. btnExit ends the
        // game with a single exit event and leaves the privacy time at zero.
        app.tap("btnReject2");
        app.tap("btnReturn");
        assertTrue(calls.isEmpty());
        app.tap("btnReject2");
        app.tap("btnExit");
        assertEquals(Arrays.asList("exit"), calls);
        assertEquals(0, SdkPreferences.getPrivacyTime());
    }

    @Test
    public void aNewerAgreementIsShownOnLaterStartsUntilConfirmed() throws Exception {
        AppDriver app = initWithProtocol();
        // A privacy time of 1, set before settle, makes this look like a later start with an older
        // agreement. The update form of the dialog appears instead, confirmed with btnConfirm.
        SdkPreferences.setPrivacyTime(1);
        app.settle();
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("用户协议更新 | 我们更新了用户协议"));
        app.tap("btnConfirm");
        assertEquals(Arrays.asList("init"), calls);

        // The dialog count is taken before the second init, so the test can check that exactly one
        // more dialog appears while init calls back a second time.
        int dialogs = ShadowDialog.getShownDialogs().size();
        YSMixSDK.getInstance().init(app.activity, "0", true, info -> calls.add("init"));
        app.settle();
        assertEquals(Arrays.asList("init", "init"), calls);
        assertEquals(1, ShadowDialog.getShownDialogs().size() - dialogs);
    }

    @Test
    public void requestPermissionShowsTipsForAGroupRefusedInTheProtocol() throws Exception {
        AppDriver app = initWithProtocol();
        app.settle();
        item("STORAGE").performClick();
        app.tap("btnConfirm2");
        // Logging in by QQ after the protocol sends one agreement log, and it names PHONE, the
        // group agreed in the protocol.
        app.unity("interfaceYSMixSDKLogin");
        app.tap("btnQQ");
        assertEquals(1, app.server.agreementLogs.size());
        assertTrue(app.server.agreementLogs.get(0).contains("PHONE"));

        List<Object> results = new ArrayList<>();
        // READ_PHONE_STATE is granted beforehand, so its request succeeds with an empty result.
        // WRITE_EXTERNAL_STORAGE was refused in the protocol, so its request first shows the tips
        // dialog for the storage group.
        shadowOf(AppDriver.app()).grantPermissions("android.permission.READ_PHONE_STATE");
        YSMixSDK.getInstance().requestPermission(app.activity, "android.permission.READ_PHONE_STATE", into(results));
        YSMixSDK.getInstance().requestPermission(app.activity, "android.permission.WRITE_EXTERNAL_STORAGE", into(results));
        app.settle();
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("存储空间 | 读写外部存储数据"));
        // Cancelling the tips fails that request with an empty message. Asking again and pressing
        // btnNext lets it through. The three results are therefore empty, "failure ", empty.
        app.tap("tvCancel");
        YSMixSDK.getInstance().requestPermission(app.activity, "android.permission.WRITE_EXTERNAL_STORAGE", into(results));
        app.settle();
        app.tap("btnNext");
        assertEquals(Arrays.asList("", "failure ", ""), results);
        // The later yes is saved over the protocol refusal, and it reaches the server as a second
        // agreement log naming STORAGE.
        assertTrue(YSMixFunctions.readPermissionFileData(app.activity).get("STORAGE").isAgree());
        assertEquals(2, app.server.agreementLogs.size());
        assertTrue(app.server.agreementLogs.get(1).contains("STORAGE"));

        // A second login gets its own onLoginSuccess reply but adds no agreement log.
        app.unity("interfaceYSMixSDKLogin");
        assertEquals(2, replies("onLoginSuccess").size());
        assertEquals(2, app.server.agreementLogs.size());
    }

    @Test
    public void clientInfoChannelBulletinAndUpdatesComeFromTheDeviceConfigAndServer() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        List<Object> results = new ArrayList<>();
        // Both requests are queued before a single settle. The casts below rely on client info
        // landing in results before the bulletin.
        YSMixSDK.getInstance().getClientInfo(into(results));
        YSMixSDK.getInstance().getBulletin(into(results));
        app.settle();
        YSMixClientInfo info = (YSMixClientInfo) results.get(0);
        assertEquals("android-15", info.getSystem());
        assertEquals("", info.getOaid());
        assertEquals("维护公告", ((YSMixBulletinDetail) results.get(1)).getTitle());
        assertEquals(4, YSMixSDK.getInstance().getChannelMasterId());

        final List<YSMixUpdateInfoDetail> updates = new ArrayList<>();
        // The update callback receives the installed version and the offered one together.
        // onFailed records nothing, so a failure leaves updates empty.
        YSMixSDK.getInstance().getGameUpdateInfo(new YSMixUpdateInfoCallback() {
            @Override
            public void onSuccess(YSMixUpdateInfoDetail current, YSMixUpdateInfoDetail update) {
                updates.add(current);
                updates.add(update);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
        app.settle();
        assertEquals("1.2.0", updates.get(0).getVersionName());
        assertEquals("1.3.0", updates.get(1).getVersionName());
    }

    @Test
    public void ysdkHasNoUserInfoNorAntiAddictionSupport() throws Exception {
        new AppDriver().init();
        final List<Object> results = new ArrayList<>();
        YSMixCallback callback = new YSMixCallback() {
            @Override
            public void onSuccess(Bundle data) {
                results.add(data.getBoolean("isSupport", true));
            }

            @Override
            public void onFailed(YSMixError error) {
                results.add(error);
            }
        };
        // Each of these callbacks reads isSupport with a default of true, so each false means the
        // SDK answered with isSupport set to false. Only three results are expected for the four
        // calls, so getUserInfo adds nothing here, before any settle.
        YSMixSDK.getInstance().getAntiAddictionConfig(callback);
        YSMixSDK.getInstance().getUserAntiAddictionInfo(callback);
        YSMixSDK.getInstance().realNameAuth(callback);
        YSMixSDK.getInstance().getUserInfo(new YSMixUserInfoCallback() {
            @Override
            public void onSuccess(Bundle userInfoBundle) {
                results.add(userInfoBundle);
            }

            @Override
            public void onFailed(YSMixError ysMixError) {
                results.add(ysMixError);
            }
        });
        assertEquals(Arrays.asList(false, false, false), results);
    }

    @Test
    public void gameDataOfTypesTwoToFourIsReportedToYsdk() throws Exception {
        new AppDriver().init();
        // roleReports is static on YSDKApi, so it is cleared first to drop entries left by earlier
        // tests.
        YSDKApi.roleReports.clear();
        // Types 1 to 5 are submitted, but only types 2, 3 and 4 are reported. Each report is one
        // line, and the create time of 5000 shows up in it as 5.
        for (int type = 1; type <= 5; type++) {
            YSMixUserGameData data = new YSMixUserGameData();
            data.setDataType(type);
            data.setRoleLevel("" + type);
            data.setRoleCreateTime(5000);
            YSMixSDK.getInstance().submitGameData(data);
        }
        assertEquals(Arrays.asList("null,null,null,null,5,2,0", "null,null,null,null,5,3,0", "null,null,null,null,5,4,0"), YSDKApi.roleReports);
    }

    @Test
    public void anAuthRequestWithoutATokenAsksForRelogin() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        YSMixSDK.getInstance().setReLoginCallback(relogin);
        List<Object> results = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        // The notify info names an order but the app was only inited, not logged in. The request
        // puts nothing in results and fires the relogin callback instead.
        params.put("payNotifyInfo", "{\"orderNo\":\"x\"}");
        YSMixRequestUtils.payVerify(params, AppDriver.recorder(results));
        app.settle();
        assertEquals(Arrays.asList("relogin"), calls);
        assertTrue(results.isEmpty());
    }

    @Test
    public void anUnresolvedServerSwitchesToTheFirstStandbyThatAnswers() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        String good = YSMixConfig.getInstance().baseUrl;
        // The base URL and the first standby point at a .invalid host, which never resolves. The
        // SDK walks the standby list, keeps the first one that answers, and stores it in
        // preferences as the server URL.
        YSMixConfig.getInstance().baseUrl = "http://ysmix-down.invalid/";
        YSMixConfig.getInstance().standbyUrl = new String[]{"http://ysmix-down.invalid/", good};
        List<Object> results = new ArrayList<>();
        YSMixSDK.getInstance().getBulletin(into(results));
        app.settle();
        assertEquals(good, YSMixConfig.getInstance().baseUrl);
        assertEquals(good, SdkPreferences.getServerUrl());
        // Switching servers does not turn the failed request into a success: the bulletin still
        // comes back as a failure.
        assertTrue(results.get(0).toString().startsWith("failure "));
    }

    @Test
    public void antiAddictionNoticesShowADialogOrAWebPageAndModalOnesEndTheGame() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        YSMixSDK.getInstance().setReLoginCallback(relogin);
        AntiAddictRet notice = new AntiAddictRet();
        notice.type = 1;
        notice.title = "健康游戏提示";
        notice.content = "今日游戏时间已达上限";
        // newlyShown reports only what appeared since its last call. The notice dialog is the
        // third entry after login, and the second call finds nothing new.
        YSDKApi.deliverAntiAddict(notice);
        YSDKApi.deliverAntiAddict(notice);
        assertEquals(Arrays.asList("dialog: 健康游戏提示 | 今日游戏时间已达上限 | 知道了"), app.newlyShown().subList(2, 3));
        assertTrue(app.newlyShown().isEmpty());
        app.tap("button1");

        // A type 3 notice with a url shows a popup window with a close control instead of a
        // dialog. Closing it ends nothing, since calls stays empty.
        notice.type = 3;
        notice.url = "https://example.com/limit.html";
        YSDKApi.deliverAntiAddict(notice);
        assertEquals(Arrays.asList("popup: 关闭"), app.newlyShown());
        assertTrue(shadowOf(AppDriver.app()).getLatestPopupWindow().isShowing());
        app.tap("pop_window_close");
        assertFalse(shadowOf(AppDriver.app()).getLatestPopupWindow().isShowing());
        assertTrue(calls.isEmpty());

        // A type 2 notice with modal set to 1 ends the game when its button is pressed. The exit
        // callback fires and the login record YSDK keeps then has ret 1.
        notice.type = 2;
        notice.modal = 1;
        YSDKApi.deliverAntiAddict(notice);
        app.tap("button1");
        assertEquals(Arrays.asList("exit"), calls);
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        assertEquals(1, record.ret);
    }

    @Test
    public void aWakeUpWithAnotherAccountAsksForRelogin() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        // Waking up with QQ causes no logout. Waking up with WX makes the SDK send
        // onLogoutWithMessage with the relogin message.
        YSDKApi.wakeUp(ePlatform.QQ, "qq-openid");
        app.settle();
        assertTrue(replies("onLogoutWithMessage").isEmpty());
        YSDKApi.wakeUp(ePlatform.WX, "wx-openid");
        app.settle();
        assertEquals(Arrays.asList("{\"message\":\"player relogin normal\"}"), replies("onLogoutWithMessage"));
    }

    @Test
    public void managersWithoutPluginsDoNothingAndYsdksSupportNoMethods() throws Exception {
        new AppDriver().init();
        // With no push, download, share, user or pay plugin, the managers' calls return without
        // effect and every isMethodSupported gives false. getPlugin(3) gives null.
        PushManager.getInstance().startPush();
        PushManager.getInstance().addTags("a", "b");
        DownloadManager.getInstance().download("https://example.com/a.apk", true, false);
        assertFalse(PushManager.getInstance().isMethodSupported("startPush"));
        assertFalse(DownloadManager.getInstance().isMethodSupported("download"));
        assertFalse(ShareManager.getInstance().isMethodSupported("share"));
        assertFalse(UserManager.getInstance().isMethodSupported("login"));
        assertFalse(PayManager.getInstance().isMethodSupported("pay"));
        assertNull(MetaDataLoader.getInstance().getPlugin(3));
    }
}

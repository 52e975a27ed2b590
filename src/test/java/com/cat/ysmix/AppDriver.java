/*
 * Drives one app run under Robolectric. The constructor resets the listed singletons and Unity's
 * message log, then starts the GameServer and the launcher activity, so a test must build its
 * driver before anything touches the SDK. Every action (unity, answerPermissions, tap) ends in
 * settle, which pumps the main looper and passes each started intent to launch, and launch sorts
 * it into screens, asked or opened. newlyShown and replies read back what has built up, with
 * newlyShown draining it, while answered, dialogsSeen and popupSeen remember what was already
 * handled.
 */
package com.cat.ysmix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.ys.sdk.bean.YSMixError;
import com.ys.sdk.callback.YSMixNormalCallback;

import gameserver.GameServer;
import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as Android and Unity do, under Robolectric, against the server stand-in: the
 * launcher activity, Unity's calls by name, the activities the app starts, the user's answers to
 * permission requests and taps, and a wait until the main looper and the network are idle.
 */
public class AppDriver {
    /** Singletons that live across Robolectric's tests in one class loader: cleared per run. */
    private static final String[] STATICS = {
            "com.ys.sdk.YSMixSDK#instance", "com.ys.tencent.imp.YSDKImpl#instance",
            "com.ys.tencent.imp.YSDKImpl#antiAddictShowing", "com.ys.channelpaycheck.PayCheckUtils#payCheckUtils",
            "com.ys.channelpaycheck.PayCheckUtils#isLogin", "com.ys.sdk.utils.HttpUtils#instance",
            "com.ys.sqlite.plugin.BillingDb#billingDb", "com.ys.sdk.utils.PreferenceUtils#instance",
            "com.ys.sdk.utils.SdkPreferences#cachedToken", "com.ys.sdk.bean.YSMixConfig#config",
            "com.tencent.ysdk.api.YSDKApi#signedIn", "com.tencent.ysdk.api.YSDKApi#paid"};

    /**
     * The server the app talks to in this run; its orders and paidOrders start empty, but
     * activations carries over from earlier drivers.
     */
    public final GameServer server;
    public final ActivityController<com.tencent.tmgp.yongshi.cat.MainActivity> controller;
    public final com.tencent.tmgp.yongshi.cat.MainActivity activity;
    /** Intents for other apps (browser, settings), in the order the app sent them. */
    public final List<Intent> opened = new ArrayList<>();
    /**
     * Activities in launch order, the launcher first; answerPermissions and windows walk the list
     * newest first.
     */
    private final List<Activity> screens = new ArrayList<>();
    private final List<String> asked = new ArrayList<>();
    /**
     * Identity set: a request object counts as answered once, even when another request equals it.
     */
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * How many of the dialogs in ShadowDialog's shown list newlyShown has already reported.
     */
    private int dialogsSeen;
    /**
     * The last popup newlyShown reported, compared by identity so that each popup is reported
     * once.
     */
    private PopupWindow popupSeen;

    public AppDriver() throws Exception {
        for (String name : STATICS) {
            Field field = field(name);
            // Booleans go back to false and everything else to null, so every listed field must be
            // a boolean or a reference; any other primitive type would make set throw.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        // Clearing Unity's message log makes replies see only this run's messages.
        UnityPlayer.messages.clear();
        server = GameServer.launch();
        // Orders are cleared so that lookups by outOrderNo, and taking the first order key, refer
        // to this run.
        server.orders.clear();
        server.paidOrders.clear();
        // setup() runs create, start and resume and makes the activity visible, so its startup
        // work is done by the time the constructor returns.
        controller = Robolectric.buildActivity(com.tencent.tmgp.yongshi.cat.MainActivity.class).setup();
        activity = controller.get();
        screens.add(activity);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Calls the game activity's method as Unity does, by name with string arguments, then settles. */
    public void unity(String name, String... args) throws Exception {
        for (Method method : activity.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A method matches by name and either the same parameter count or a single array
            // parameter, which then gets every argument; the first match among the public methods,
            // inherited ones included, wins.
            if (!method.getName().equals(name) || (types.length != args.length && !(types.length == 1 && types[0].isArray()))) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Boolean parameters get Boolean.parseBoolean, so "true" in any case is true and
                // anything else false, while other types get the raw string; ("hello", "true") for
                // (String, boolean) passes "hello" and true.
                values[i] = types[i].isArray() ? args : types[i] == boolean.class ? Boolean.parseBoolean(args[i]) : args[i];
            }
            method.invoke(activity, values);
            // Settling here lets the call's posted work, started screens and network replies
            // finish before the caller asserts.
            settle();
            return;
        }
        throw new IllegalArgumentException("no method " + name + " with " + args.length + " arguments");
    }

    /** Runs the main looper, launches what the app started and waits for the network, until all are idle. */
    public void settle() throws Exception {
        ShadowApplication shadowApp = shadowOf(app());
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first runs posted tasks, which may start the activities or network calls
            // checked below.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null) {
                // A launched screen may post more work, so the loop idles again before it tests
                // for quiet.
                launch(next);
            } else if (runningCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not settle");
            } else {
                // The short sleep gives OkHttp's threads time to progress; the 20-second deadline
                // is checked only while work is still pending.
                Thread.sleep(10);
            }
        }
    }

    private void launch(Intent intent) {
        Class<?> screen = null;
        // Only explicit intents name a class; a class missing from the classpath is handled like
        // another app's.
        if (intent.getComponent() != null) {
            try {
                screen = Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                screen = null;
            }
        }
        // Permission requests are checked first and only recorded here; answerPermissions answers
        // them later.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            asked.add("asks for: " + String.join(", ", intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        } else if (screen != null && Activity.class.isAssignableFrom(screen)) {
            // The new screen receives the intent and runs through its full setup.
            screens.add(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get());
        } else {
            opened.add(intent);
        }
    }

    private static int runningCalls() throws Exception {
        // Read by reflection from HttpUtils; null means no client exists yet, so no call can be
        // pending.
        OkHttpClient client = (OkHttpClient) field("com.ys.sdk.utils.HttpUtils#httpClient").get(null);
        // Queued calls count as well, so a request still waiting for a free thread keeps settle
        // looping.
        return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    private static Field field(String name) throws Exception {
        // Names take the form "class#field"; a missing class or field throws, and setAccessible
        // opens private fields.
        String[] parts = name.split("#");
        Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
        field.setAccessible(true);
        return field;
    }

    /**
     * Answers the latest unanswered permission request: granted, or refused with or without
     * Android's rationale (refused for good when without).
     */
    public void answerPermissions(boolean grant, boolean rationale) throws Exception {
        // Newest screen first, so a request from a screen the app opened is answered before the
        // launcher's.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i);
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            // A screen's last request is skipped once answered, so an older screen's pending
            // request is taken next.
            if (request == null || !answered.add(request)) {
                continue;
            }
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            for (String permission : request.requestedPermissions) {
                if (grant) {
                    shadowOf(app()).grantPermissions(permission);
                } else {
                    // Android answers shouldShowRequestPermissionRationale with this flag from now
                    // on; false after a denial is what a final refusal looks like.
                    shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
                }
            }
            // As Android delivers it: the activity's request is over, then its result callback runs.
            Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            // dispatchRequestPermissionsResult is a private Activity method, hence setAccessible.
            dispatch.setAccessible(true);
            // The extras carry the names and the results under the keys that Android's permission
            // screen uses to return them.
            dispatch.invoke(screen, request.requestCode, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            settle();
            return;
        }
        throw new AssertionError("no permission request to answer");
    }

    /** Taps the view of that id name (the app's, else Android's) on the top-most window showing it. */
    public void tap(String idName) throws Exception {
        // getIdentifier gives 0 for an unknown name; the app's ids are tried before Android's,
        // such as an alert dialog's button1 and button2.
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) {
            id = app().getResources().getIdentifier(idName, "id", "android");
        }
        View view = null;
        for (View root : windows()) {
            // windows() lists the top-most first, so the first root holding the id wins even when
            // a lower window has one too.
            if (view == null) {
                view = root.findViewById(id);
            }
        }
        if (view == null) {
            throw new AssertionError("nothing shown has a view " + idName);
        }
        view.performClick();
        settle();
    }

    /** The roots of what shows, top-most first: the popup, the dialogs, the activities. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Only the latest popup counts, and only while it is showing.
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are walked from the last shown to the first, so the newest one is on top.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Finishing screens are left out, so views of a closed activity are never tapped.
            if (!screens.get(i).isFinishing()) {
                roots.add(screens.get(i).getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** The texts of each dialog and popup, the permission requests and other apps' screens since the last call. */
    public List<String> newlyShown() {
        List<String> shown = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // dialogsSeen is a cursor into the shown-dialog list, so each dialog is reported once, in
        // the order shown.
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            shown.add("dialog: " + texts(dialogs.get(dialogsSeen).getWindow().getDecorView()));
        }
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Comparing by identity with popupSeen reports a popup only once, however often it is
        // shown again.
        if (popup != null && popup != popupSeen) {
            popupSeen = popup;
            shown.add("popup: " + texts(popup.getContentView()));
        }
        shown.addAll(asked);
        asked.clear();
        // Draining empties the public opened list, so a test that reads opened directly must do so
        // before calling this.
        while (!opened.isEmpty()) {
            shown.add("opens: " + opened.remove(0));
        }
        return shown;
    }

    /** The texts of the views under root, joined with " | ". */
    public static String texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Buttons count too, being TextViews; empty and non-visible views are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so the texts follow the order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** UnitySendMessage's messages to that method, oldest first. */
    public static List<String> replies(String method) {
        List<String> replies = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            // A message looks like "MainObject.PayCallBack(1/G1001)": the substring starts after
            // "MainObject." (11 characters) and "(" and drops the closing ")", giving "1/G1001".
            if (message.startsWith("MainObject." + method + "(")) {
                replies.add(message.substring(method.length() + 12, message.length() - 1));
            }
        }
        return replies;
    }

    /** Runs the action with System.exit refused; true when the action asked for it. */
    public static boolean asksToExit(Action action) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission check except exit, which throws ExitAsked instead of ending the
        // JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitAsked();
            }
        });
        try {
            action.run();
            return false;
        } catch (Exception e) {
            // The exit may arrive wrapped, for example in a reflective invocation's exception, so
            // the whole cause chain is searched.
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof ExitAsked) {
                    return true;
                }
            }
            throw e;
        } finally {
            // Restored even when the action fails, so later tests run under the previous manager.
            System.setSecurityManager(previous);
        }
    }

    public interface Action {
        void run() throws Exception;
    }

    /**
     * Extends SecurityException, the type checkExit may throw, so the catch of Exception above
     * also sees it.
     */
    private static class ExitAsked extends SecurityException {
    }

    /** A callback that records each outcome in results: the data, "failed CODE MESSAGE" or "error MESSAGE". */
    public static YSMixNormalCallback recorder(final List<Object> results) {
        return new YSMixNormalCallback() {
            @Override
            public void onSuccess(String data) {
                results.add(data);
            }

            @Override
            public void onFailed(YSMixError error) {
                results.add("failed " + error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void onError(YSMixError error) {
                results.add("error " + error.getErrorMessage());
            }
        };
    }

    /** Unity's init: the permissions granted, then the SDK's init. */
    public void init() throws Exception {
        // Granting the activity's permissions first leaves the apply-protocol call nothing to
        // request, so no answerPermissions is needed.
        shadowOf(app()).grantPermissions(((MainActivity) activity).permissions);
        unity("interfaceYSMixSDKUserApplyProtocol");
    }

    /** Init, then a QQ sign-in through the login dialog. */
    public void login() throws Exception {
        init();
        unity("interfaceYSMixSDKLogin");
        // btnQQ is found in the login dialog that interfaceYSMixSDKLogin showed, because tap
        // searches dialogs before activities.
        tap("btnQQ");
    }
}

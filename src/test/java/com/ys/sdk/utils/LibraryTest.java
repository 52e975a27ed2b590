/*
 * Calls the shared library classes directly, as a game or plug-in might. It covers signed HTTP
 * helpers against the local server and a short-lived NanoHTTPD, RSA, digests and Base64,
 * name-based resource lookup, text that shrinks to fit, typed SDK params, the billing database and
 * the loading dialog. Each test stands alone. Tests that need the server build an AppDriver and
 * init or log in first. Asynchronous HTTP outcomes are recorded in arrival order through into2 and
 * read after settle.
 */
package com.ys.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cat.ysmix.AppDriver;
import com.cat.ysmix.R;
import com.ys.sdk.YSMixSDKParams;
import com.ys.sdk.bean.YSMixConfig;
import com.ys.sdk.ui.CustomMaxWidthTextView;
import com.ys.sqlite.plugin.BillingData;
import com.ys.sqlite.plugin.BillingDb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The library calls any game or plug-in may make.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Records each HttpCallback outcome in one list. A success is stored as the body, a connection
     * failure as "failure " plus the message with the exception dropped, and a server error as
     * "error " plus the message with the title dropped.
     */
    private static HttpUtils.HttpCallback into2(final List<Object> results) {
        return new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                results.add(body);
            }

            @Override
            public void onFailure(String errorMsg, IOException e) {
                results.add("failure " + errorMsg);
            }

            @Override
            public void onError(String title, String message) {
                results.add("error " + message);
            }
        };
    }

    @Test
    public void paySignIsTheServersAndPayVerifyRefusesAnOrderItDidNotGive() throws Exception {
        AppDriver app = new AppDriver();
        app.login();
        List<Object> results = new ArrayList<>();
        Map<String, String> order = new HashMap<>();
        order.put("orderNo", "YS1");
        // paySign returns the server's sign, which must be 32 lowercase hex characters.
        YSMixRequestUtils.paySign(order, AppDriver.recorder(results));
        app.settle();
        Map<String, String> notify = new HashMap<>();
        // An order number the server never issued is refused with code 999 and its message, which
        // the recorder turns into one string.
        notify.put("payNotifyInfo", "{\"orderNo\":\"NOT-GIVEN\"}");
        YSMixRequestUtils.payVerify(notify, AppDriver.recorder(results));
        app.settle();
        assertTrue(results.toString(), results.get(0).toString().matches("[0-9a-f]{32}"));
        assertEquals("failed 999 pay verify failed", results.get(1));
    }

    @Test
    public void httpUtilsSignWhatTheServerChecksAndReportFailures() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        String health = YSMixConfig.getInstance().baseUrl + "pass/sys/health";
        List<Object> results = new ArrayList<>();
        // The three signed or form posts are queued together and settled once, so they fill
        // results 0 to 2, and each passes the health check.
        HttpUtils.postSigned(health, into2(results));
        HttpUtils.postSignedWithParams(health, new HashMap<String, String>(), into2(results));
        HttpUtils.postForm(health, new HashMap<String, String>(), into2(results));
        app.settle();
        // The unsigned GET and JSON post are each settled on their own to keep result order fixed.
        // Both get errorCode 50014, the same code the server gives for a stale sign further down.
        HttpUtils.get(health, into2(results));
        app.settle();
        HttpUtils.postJson(health, new HashMap<String, String>(), into2(results));
        app.settle();
        // A path the server lacks, posted with null params, comes back as the connection error
        // message through onFailure.
        HttpUtils.postForm(YSMixConfig.getInstance().baseUrl + "pass/nothing", null, into2(results));
        app.settle();
        for (int i = 0; i < 3; i++) {
            assertTrue(results.get(i).toString().contains("\"errorCode\":\"0\""));
        }
        assertTrue(results.get(3).toString().contains("\"errorCode\":50014"));
        assertTrue(results.get(4).toString().contains("\"errorCode\":50014"));
        assertEquals("failure " + HttpUtils.MSG_CONNECTION_ERROR, results.get(5));
        // Port 0 lets the server take any free port. Its plain-text "ok" reply is also reported as
        // a connection failure, not passed on as a body.
        NanoHTTPD plainText = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse("ok");
            }
        };
        plainText.start();
        HttpUtils.get("http://127.0.0.1:" + plainText.getListeningPort() + "/", into2(results));
        app.settle();
        plainText.stop();
        assertEquals("failure " + HttpUtils.MSG_CONNECTION_ERROR, results.get(6));

        Map<String, String> params = new HashMap<>();
        params.put("appId", YSMixConfig.getInstance().appId);
        params.put("nonce", "abc123");
        // The sign is computed over appId and nonce with the SDK key and added under its parameter
        // name, so the synchronous post and get pass. Changing nonce afterwards makes the sign
        // stale, and the server answers 50014.
        params.put(RequestSigner.SIGN_PARAM_NAME, RequestSigner.sign(params, RequestSigner.SIGN_KEY));
        assertTrue(HttpUtils.post(health, params).contains("\"errorCode\":\"0\""));
        assertTrue(HttpUtils.get(health, params).contains("\"errorCode\":\"0\""));
        params.put("nonce", "changed");
        assertTrue(HttpUtils.post(health, params).contains("\"errorCode\":50014"));
    }

    @Test
    public void rsaDigestAndBase64() throws Exception {
        Map<String, Object> keys = RsaUtils.generateKeyPair();
        String signature = RsaUtils.sign("order=1", RsaUtils.getPrivateKeyEncoded(keys), "UTF-8");
        assertTrue(RsaUtils.verify("order=1", signature, RsaUtils.getPublicKeyEncoded(keys), "UTF-8"));
        assertFalse(RsaUtils.verify("order=2", signature, RsaUtils.getPublicKeyEncoded(keys), "UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestUtils.sha("abc"));
        // md5 of a blank string gives null rather than a digest.
        assertNull(DigestUtils.md5(" "));
        assertEquals("aGVsbG8=", Base64Codec.encode("hello".getBytes("UTF-8")));
        // The line break inside the encoded text is skipped during decoding.
        assertEquals("hello", new String(Base64Codec.decode("aGVs\nbG8="), "UTF-8"));
    }

    @Test
    public void resourceUtilsFindResourcesByName() throws Exception {
        android.content.Context context = AppDriver.app();
        // getResId needs the full R.type.name form, so a bare name gives 0. A missing id also
        // gives 0, and a missing styleable gives an empty array.
        assertEquals(R.layout.ysmix_loading_layout, ResourceUtils.getResId(context, "R.layout.ysmix_loading_layout"));
        assertEquals(0, ResourceUtils.getResId(context, "ysmix_loading_layout"));
        assertEquals(R.id.tag_check, ResourceUtils.getResInt(context, "R.id.tag_check"));
        assertEquals(0, ResourceUtils.getResInt(context, "R.id.nothing"));
        assertTrue(ResourceUtils.getResIntArray(context, "R.styleable.ActionBar").length > 0);
        assertEquals(0, ResourceUtils.getResIntArray(context, "R.styleable.nothing").length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customMaxWidthTextViewShrinksLongTextToItsWidth() throws Exception {
        CustomMaxWidthTextView view = new CustomMaxWidthTextView(AppDriver.app());
        float original = view.getTextSize();
        view.setText("a rather long line of text that will not fit");
        // Under an AT_MOST spec of 200, the long text takes the full 200 and its size drops until
        // it fits or reaches 8sp. Short text keeps its size and stays narrower than 200. Setting
        // the long view back to short text restores the original size.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, view.getMeasuredWidth());
        assertTrue(view.getTextSize() < original);
        assertTrue(view.getPaint().measureText(view.getText().toString()) <= 200 || view.getTextSize() <= YSMixFunctions.sp2px(AppDriver.app(), 8));

        CustomMaxWidthTextView small = new CustomMaxWidthTextView(AppDriver.app());
        small.setPadding(10, 0, 10, 0);
        small.setText("ok");
        small.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(small.getMeasuredWidth() < 200);
        assertEquals(original, small.getTextSize(), 0);

        view.setText("ok");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(original, view.getTextSize(), 0);
    }

    @Test
    public void sdkParamsParseTypedValuesAndGiveNullForAbsentKeys() {
        Map<String, String> values = new HashMap<>();
        values.put("ratio", "10");
        values.put("landscape", "TRUE");
        values.put("yes", "yes");
        YSMixSDKParams params = new YSMixSDKParams(values);
        // Absent keys give null rather than zero. Booleans parse without regard to case, but only
        // "true" counts, so "yes" is false.
        assertEquals(Integer.valueOf(10), params.getInt("ratio"));
        assertNull(params.getInt("missing"));
        assertNull(params.getLong("missing"));
        assertTrue(params.getBoolean("landscape"));
        assertFalse(params.getBoolean("yes"));
    }

    @Test
    public void billingDbKeepsOneRowPerVoucherAndDropsItAfterTwentyFailures() {
        BillingDb.init(AppDriver.app());
        BillingDb db = BillingDb.getInstance();
        // A second insert with the same voucher keeps the first row, whose extra data stays {}.
        // delete removes rows by voucher.
        db.insert("t", "o1", "v1", "{}", 0);
        db.insert("t", "o1", "v1", "{\"again\":1}", 0);
        db.insert("t", "o2", "v2", "{}", 0);
        db.delete("v2");
        List<BillingData> rows = db.query();
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList("t", "o1", "v1", "{}"), Arrays.asList(rows.get(0).getTime(), rows.get(0).getOrderInfo(), rows.get(0).getVoucher(), rows.get(0).getExtraData()));
        // Each update adds one failure. After 20 the row remains with a count of 20, and the 21st
        // update removes it.
        for (int i = 0; i < 20; i++) {
            db.update("v1");
        }
        assertEquals(20, db.query().get(0).getFailedTimes());
        db.update("v1");
        assertTrue(db.query().isEmpty());
    }

    @Test
    public void loadingDialogShowsItsTipAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        // An empty tip shows the default text. Showing again with a tip replaces the text in the
        // latest dialog, and dismiss hides it.
        dialog.show("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载中...", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        dialog.show("支付中");
        assertEquals("支付中", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        dialog.dismiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Sends the SDK's HTTP requests and routes each outcome back to an HttpCallback. The static entry
 * points forward to one lazily created instance. executeSigned and executeForm first add appId,
 * timestamp and nonce to the caller's map and sign it with RequestSigner; get and postJson send
 * their data as given. Every asynchronous call ends in deliverResult or deliverFailure, which
 * choose on the main thread between onSuccess, the re-login callback, onFailure and onError, and
 * deliverFailure may start YSMixRequestUtils.healthCheck. The String-returning overloads use
 * neither the instance nor the client and open their own HttpURLConnection per call.
 */
package com.ys.sdk.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ys.sdk.YSMixApplication;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.bean.YSMixConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton around one OkHttpClient with 10 s connect, read and write timeouts. Every result and
 * failure is handed to the callback on the main thread. The get and post overloads that return
 * a String instead block the calling thread on an HttpURLConnection, and give null on failure.
 */
public class HttpUtils {
    public static final int TIMEOUT_SECONDS = 10;

    /**
     * MSG_CONNECTION_ERROR covers non-timeout I/O failures, non-2xx responses and bodies that
     * deliverResult cannot handle. MSG_TIMEOUT is used only for SocketTimeoutException.
     * MSG_CHECK_NETWORK replaces both when no connection is found at delivery time.
     */
    public static final String MSG_CONNECTION_ERROR = "链接异常，请重试！";
    public static final String MSG_TIMEOUT = "链接超时，请重试！";
    public static final String MSG_CHECK_NETWORK = "请检查网络链接";

    final String TAG = "okhttp";

    private static volatile HttpUtils instance;
    /**
     * Static but assigned in the constructor, so it exists only after the first getInstance call;
     * every asynchronous request goes through it and its HttpInterceptor.
     */
    private static OkHttpClient httpClient;
    /**
     * Bound to the main looper, so runnables posted by deliverResult and deliverFailure run on the
     * UI thread, whatever thread OkHttp called back on.
     */
    private Handler mainHandler;

    private HttpUtils() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HttpInterceptor())
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the instance on the first call and returns the stored one afterwards.
     */
    private static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * The first parameter gets '?' unless the base URL already has one; the rest get '&'. Keys are
     * appended as given and values percent-encoded, in the map's iteration order. An empty map
     * returns the base URL unchanged.
     */
    private static String appendParams(String baseUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl);
        boolean isFirst = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String separator = isFirst && !baseUrl.contains("?") ? "?" : "&";
            isFirst = false;
            url.append(separator)
                    .append(entry.getKey())
                    .append("=")
                    .append(Uri.encode(entry.getValue()));
        }

        return url.toString();
    }

    /**
     * Sends the JSON text as a POST body with an application/json UTF-8 content type.
     */
    private Request buildJsonRequest(String url, String json) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        return new Request.Builder()
                .url(url)
                .post(body)
                .build();
    }

    /**
     * JSON parsing and callback dispatch both happen inside the posted runnable, on the main
     * thread; a null callback drops the result silently.
     */
    private void deliverResult(final String content, final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        // errorCode 50011 goes to the re-login callback, and onSuccess is not
                        // called. A body that is not JSON or lacks errorCode, or a JSONException
                        // from onSuccess, goes to onFailure with the connection error message.
                        if (new JSONObject(content).getInt("errorCode") == 50011) {
                            // Any exception thrown on this path is also caught below and reported
                            // through onFailure.
                            YSMixSDK.getInstance().getReLoginCallBack().reLoginCallBack();
                        } else {
                            callback.onSuccess(content);
                        }
                    } catch (Exception e) {
                        callback.onFailure(MSG_CONNECTION_ERROR, new IOException(e));
                    }
                }
            }
        });
    }

    private void deliverFailure(final String errorMsg, final IOException exception, final HttpCallback callback, boolean shouldHealthCheck) {
        // Evaluated on the network thread before posting, in a local that only this posted task
        // reads.
        final boolean networkAvailable = NetworkUtils.isNetworkConnected(YSMixApplication.getContext());

        // The health check runs on the thread that called deliverFailure, and only when
        // shouldHealthCheck is false and the failure is an unknown host or a timeout. executeForm,
        // getRequest and postJsonRequest always pass false.
        if (!shouldHealthCheck) {
            if (exception instanceof UnknownHostException || exception instanceof SocketTimeoutException) {
                YSMixRequestUtils.healthCheck();
            }
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        // With no connection, the callback gets onError with the same text as
                        // title and message, instead of onFailure. Exceptions thrown by the
                        // callback are swallowed.
                        if (networkAvailable) {
                            callback.onFailure(errorMsg, exception);
                        } else {
                            callback.onError(MSG_CHECK_NETWORK, MSG_CHECK_NETWORK);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Mutates the caller's map by adding appId, timestamp and nonce; a null map is replaced by a
     * new HashMap. These entries must be added before signing so that the signature covers them.
     */
    private void executeForm(String url, Map<String, String> params, final HttpCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("appId", YSMixConfig.getInstance().appId);
        params.put("timestamp", YSMixFunctions.getTimeStamp());
        params.put("nonce", YSMixFunctions.getRandomString());

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        // Null values go into the form as empty strings, while the map passed to sign keeps the
        // nulls.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBodyBuilder.add(entry.getKey(),
                    entry.getValue() == null ? "" : entry.getValue());
        }

        // The signature is added only to the form, not to the map, so it is not part of the data
        // it signs.
        formBodyBuilder.add(RequestSigner.SIGN_PARAM_NAME,
                RequestSigner.sign(params, RequestSigner.SIGN_KEY));

        RequestBody body = formBodyBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Timeouts get MSG_TIMEOUT and all other I/O failures get MSG_CONNECTION_ERROR.
                // Passing false lets deliverFailure start a health check for timeouts and unknown
                // hosts.
                if (e instanceof SocketTimeoutException) {
                    deliverFailure(MSG_TIMEOUT, e, callback, false);
                } else {
                    deliverFailure(MSG_CONNECTION_ERROR, e, callback, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    response.networkResponse().request().headers();
                    // The body is read fully here on OkHttp's thread, which also closes it, before
                    // the text is posted to the main thread.
                    deliverResult(response.body().string(), callback);
                } else {
                    // Non-2xx responses are closed without reading the body; the message of the
                    // IOException is the response's toString.
                    response.close();
                    deliverFailure(MSG_CONNECTION_ERROR, new IOException("" + response), callback, false);
                }
            }
        });
    }

    /**
     * A plain GET with no added parameters or signature; the URL is used as given.
     */
    private void getRequest(String url, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (e instanceof SocketTimeoutException) {
                    deliverFailure(MSG_TIMEOUT, e, callback, false);
                } else {
                    deliverFailure(MSG_CONNECTION_ERROR, e, callback, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        response.close();
                    }
                    deliverFailure(MSG_CONNECTION_ERROR, new IOException("" + response), callback, false);
                } else {
                    deliverResult(response.body().string(), callback);
                }
            }
        });
    }

    private void postJsonRequest(String url, Map<String, String> params, final HttpCallback callback) {
        // Gson turns the map into a flat JSON object of string fields. Unlike the signed paths,
        // nothing is added, and a null map serializes as "null".
        String json = new Gson().toJson(params);
        Request request = buildJsonRequest(url, json);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (e instanceof SocketTimeoutException) {
                    deliverFailure(MSG_TIMEOUT, e, callback, false);
                } else {
                    deliverFailure(MSG_CONNECTION_ERROR, e, callback, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    deliverResult(response.body().string(), callback);
                } else {
                    response.close();
                    deliverFailure(MSG_CONNECTION_ERROR, new IOException("" + response), callback, false);
                }
            }
        });
    }

    /**
     * Sends a signed GET with no body. Passing true means a timeout or unknown host on this call
     * does not trigger a health check.
     */
    public static void postSigned(String url, HttpCallback callback) {
        getInstance().executeSigned(url, null, callback, true);
    }

    /**
     * Passes false, so timeouts and unknown hosts on this call do trigger
     * YSMixRequestUtils.healthCheck.
     */
    public static void postSignedWithParams(String url, Map<String, String> params, HttpCallback callback) {
        getInstance().executeSigned(url, params, callback, false);
    }

    public static void get(String url, HttpCallback callback) {
        getInstance().getRequest(url, callback);
    }

    public static void postForm(String url, Map<String, String> params, HttpCallback callback) {
        getInstance().executeForm(url, params, callback);
    }

    public static void postJson(String url, Map<String, String> params, HttpCallback callback) {
        getInstance().postJsonRequest(url, params, callback);
    }

    /**
     * onSuccess receives the raw body text. A JSONException it throws is caught in deliverResult
     * and passed to onFailure.
     */
    public interface HttpCallback {
        void onSuccess(String responseBody) throws JSONException;
        void onFailure(String errorMsg, IOException e);
        void onError(String title, String message);
    }

    /**
     * Like executeForm, it adds appId, timestamp and nonce to the caller's map. Here the signature
     * is also put into the map, so appendParams places it in the query string with the rest. sign
     * runs before that put, so it covers only the other entries.
     */
    public void executeSigned(String url, Map<String, String> params, final HttpCallback callback, final boolean shouldHealthCheck) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("appId", YSMixConfig.getInstance().appId);
        params.put("timestamp", YSMixFunctions.getTimeStamp());
        params.put("nonce", YSMixFunctions.getRandomString());
        params.put(RequestSigner.SIGN_PARAM_NAME,
                RequestSigner.sign(params, RequestSigner.SIGN_KEY));

        String finalUrl = appendParams(url, params);

        // No method is set, so OkHttp sends a GET.
        Request request = new Request.Builder().url(finalUrl).build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (e instanceof SocketTimeoutException) {
                    deliverFailure(MSG_TIMEOUT, e, callback, shouldHealthCheck);
                } else {
                    deliverFailure(MSG_CONNECTION_ERROR, e, callback, shouldHealthCheck);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    deliverResult(response.body().string(), callback);
                } else {
                    response.close();
                    deliverFailure(MSG_CONNECTION_ERROR, new IOException("" + response), callback, shouldHealthCheck);
                }
            }
        });
    }


    //get

    public static String get(String url, List<NameValuePair> params){

        String temp = "";
        if(params != null){
            //GET

            temp = URLEncodedUtils.format(params, "UTF-8");
        }
        // "?" is always appended, so a null list sends "url?", and a URL that already has a query
        // gets a second "?".
        url = url + "?" + temp;

        HttpURLConnection httpURLConnection = null;
        // Any exception, including an error status that getInputStream reports as an IOException,
        // is printed and leaves result null.
        String result = null;
        InputStreamReader inputStreamReader = null;
        try{
            URL httpurl = new URL(url);
            httpURLConnection = (HttpURLConnection) httpurl.openConnection();
            inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String str = "";
            // Lines are joined without their line breaks, so a multi-line body comes back as one
            // line.
            while ((str = bufferedReader.readLine()) != null){
                stringBuffer.append(str);
            }
            result = stringBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null != httpURLConnection){
                httpURLConnection.disconnect();
            }

            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;

    }

    /**
     * Entries are copied in the map's iteration order. A null map gives an empty list, which still
     * yields a trailing "?".
     */
    public static String get(String url, Map<String,String> params){

        List<NameValuePair> list = new ArrayList<NameValuePair>();

        if(params != null){

            for(String key : params.keySet() ){

                String value = params.get(key);

                list.add( new BasicNameValuePair(key, value));

            }

        }

        return get(url, list);
    }

    //post
    public static String post( String url, List<NameValuePair> params){

        // Parameters go into the body as x-www-form-urlencoded text; a null list posts an empty
        // body.
        String temp = "";

        if(params != null){
            temp = URLEncodedUtils.format(params, "UTF-8");
        }

        HttpURLConnection httpURLConnection = null;
        String result = null;
        InputStreamReader inputStreamReader = null;
        try{
            URL httpurl = new URL(url);
            httpURLConnection = (HttpURLConnection) httpurl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough because
            // URLEncodedUtils output is ASCII.
            dataOutputStream.writeBytes(temp);
            dataOutputStream.flush();
            // Closing the output stream finishes the request body before getInputStream reads the
            // response.
            dataOutputStream.close();
            inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String str = "";
            while ((str = bufferedReader.readLine()) != null){
                stringBuffer.append(str);
            }
            result = stringBuffer.toString();


        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null != httpURLConnection){
                httpURLConnection.disconnect();
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds the same name-value list as the Map overload of get, then posts it as a form body.
     */
    public static String post(String url, Map<String,String> params){

        List<NameValuePair> list = new ArrayList<NameValuePair>();

        if(params != null){

            for(String key : params.keySet() ){

                String value = params.get(key);
                list.add( new BasicNameValuePair(key, value));
            }
        }

        return post(url, list);
    }
}

/*
 * Static helpers that gather device and app identifiers (MAC, Android ID, IMEI, OAID, package
 * version) into static caches and join them into a semicolon-separated client info string. The
 * same class also reads a channel tag from a bundled asset, converts between dp, sp and px, maps
 * server error codes to locale-specific text, and reads and writes a JSON permission file. Call
 * order matters because of the shared static state: queryChannelInfo and getOAID update
 * channelInfo and oaid, and they set flags that make the next getClientInfo call rebuild its
 * cached string.
 */
package com.ys.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ys.sdk.YSMixApplication;
import com.ys.sdk.YSMixSDK;
import com.ys.sdk.baseinterface.YSMixOAIDCallback;
import com.ys.sdk.bean.PrivacyDetail;
import com.ys.sdk.bean.YSMixClientInfo;
import com.ys.sdk.bean.YSMixConfig;
import com.ys.sdk.bean.YSMixInitResult;
import com.ys.sdk.bean.YSMixServerResponse;
import com.ys.sdk.callback.YSMixCallback2;
import com.ys.sdk.oaid.OAIDHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

@SuppressLint("MissingPermission")
@SuppressWarnings("StaticFieldMayBeFinal")
public class YSMixFunctions {
    /**
     * Asset name looked up by queryChannelInfo; the file's whole contents become channelInfo.
     */
    private static final String MIX_CHANNEL_INFO_FILE = "mixChannelInfo.txt";
    /**
     * The 36-character alphabet that getRandomString picks from.
     */
    private static String CHARACTERS = "0123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * Stays empty until queryChannelInfo loads the asset; while it is empty, getHeaderChannelInfo
     * substitutes "100".
     */
    private static String channelInfo = "";
    private static String mac;
    private static String packageName;
    /**
     * -1 means getPacketMsg has not filled it; getClientInfo uses this as its trigger. If the
     * package lookup fails, it stays -1 and the lookup is retried on the next call.
     */
    private static int mVersionCode = -1;
    private static String brand;
    private static String deviceId;
    private static String info;
    private static String imei = "";
    private static String oaid = "";
    /**
     * One-shot flag: the first getClientInfo call that sees a non-empty channelInfo rebuilds info,
     * so subId carries the loaded channel instead of the "100" default.
     */
    private static boolean isNeedChangeForChannel = true;
    /**
     * Set by the OAID callback so that the next getClientInfo call rebuilds info with the new oaid
     * value.
     */
    private static boolean isOAIDChange = false;
    /**
     * Built lazily by the callback form of getClientInfo; on later calls only its OAID is
     * refreshed.
     */
    private static YSMixClientInfo clientInfo;

    /**
     * Any parse failure, including null or "abc", yields -1, so a real input of "-1" looks the
     * same as a failure.
     */
    public static int StringToInt(String strNum) {
        int num = -1;
        try {
            num = Integer.valueOf(strNum);
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dpValues) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValues * scale + 0.5f);
    }

    /**
     * Not cached: each call queries Settings and logs the value, which may be null.
     */
    private static String getAndroidId() {
        String androidid = Settings.Secure.getString(
                YSMixApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        LogUtils.logInfoWithTag("android_id", androidid);
        return androidid;
    }

    /**
     * Throws until the config singleton exists; appending "" turns channelId into a String.
     */
    public static String getChannelId() {
        YSMixConfig config = YSMixConfig.getInstance();
        if (config == null) {
            throw new IllegalStateException("请先调用init初始化方法");
        }
        return config.channelId + "";
    }

    /**
     * Returns the cached string, rebuilding it only on first use, after channel info first
     * appears, or after a new OAID arrives.
     */
    public static String getClientInfo() {
        // Fills brand, mVersionCode and deviceId first, because the string embeds all three.
        if (mVersionCode == -1) {
            getPacketMsg();
        }
        if (TextUtils.isEmpty(info)) {
            info = "appVersion=" + "android-" + mVersionCode + "-1.3.2"
                    + ";sysVersion=" + brand + "-" + Build.VERSION.RELEASE
                    + ";macAddr=" + getLocalMacAddress()
                    + ";uniqueId=" + deviceId
                    + ";subId=" + getHeaderChannelInfo()
                    + ";imei=" + getImei()
                    + ";androidid=" + getAndroidId()
                    + ";oaid=" + oaid;
        }

        // Without this rebuild, a string built before queryChannelInfo ran would keep the default
        // subId of "100" forever.
        if (!TextUtils.isEmpty(channelInfo) && isNeedChangeForChannel) {
            isNeedChangeForChannel = false;
            info = "appVersion=" + "android-" + mVersionCode + "-1.3.2"
                    + ";sysVersion=" + brand + "-" + Build.VERSION.RELEASE
                    + ";macAddr=" + getLocalMacAddress()
                    + ";uniqueId=" + deviceId
                    + ";subId=" + getHeaderChannelInfo()
                    + ";imei=" + getImei()
                    + ";androidid=" + getAndroidId()
                    + ";oaid=" + oaid;
        }

        // Checked after the channel rebuild, so when both conditions hold the string is rebuilt
        // twice and ends with the latest oaid.
        if (isOAIDChange) {
            isOAIDChange = false;
            info = "appVersion=" + "android-" + mVersionCode + "-1.3.2"
                    + ";sysVersion=" + brand + "-" + Build.VERSION.RELEASE
                    + ";macAddr=" + getLocalMacAddress()
                    + ";uniqueId=" + deviceId
                    + ";subId=" + getHeaderChannelInfo()
                    + ";imei=" + getImei()
                    + ";androidid=" + getAndroidId()
                    + ";oaid=" + oaid;
        }

        LogUtils.logInfo(info);
        // Every build includes "subId=", so this substring always starts at that key and logs the
        // channel, IMEI, Android ID and OAID part.
        Log.d("request mixchannel", info.substring(info.indexOf("subId=")));
        return info;
    }

    /**
     * Invokes the callback synchronously on the caller's thread and never calls a failure path.
     */
    public static void getClientInfo(YSMixCallback2<YSMixClientInfo> callback) {
        if (clientInfo == null) {
            clientInfo = new YSMixClientInfo();
            clientInfo.setMac(getLocalMacAddress());
            clientInfo.setAndroidid(getAndroidId());
            getPacketMsg();
            clientInfo.setBrand(brand);
            clientInfo.setSystem("android" + '-' + Build.VERSION.RELEASE);
            clientInfo.setImei(getImei());
        }
        // Set on every call because getOAID's result can arrive after the object was first built.
        clientInfo.setOaid(oaid);
        callback.onSuccess(clientInfo);
    }

    /**
     * Prefers "androidId-" plus the Android ID, else "mac-" plus the MAC. The MAC form is
     * non-empty even when the MAC lookup returns "", so it is cached and not retried.
     */
    private static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            String androidId = getAndroidId();
            deviceId = TextUtils.isEmpty(androidId) ? null : "androidId-" + androidId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "mac-" + getLocalMacAddress();
        }
        return deviceId;
    }

    /**
     * Needs init first: with no config instance this throws NullPointerException.
     */
    public static String getEnviromentInfo() {
        YSMixConfig config = YSMixConfig.getInstance();
        YSMixInitResult result = new YSMixInitResult();
        result.setAppId(config.appId);
        result.setBaseUrl(config.baseUrl);
        result.setChannelId(config.channelId);
        Gson gson = new Gson();
        return gson.toJson(result);
    }

    /**
     * Supplies the subId value; "100" is used whenever queryChannelInfo found no asset or has not
     * run.
     */
    private static String getHeaderChannelInfo() {
        if (TextUtils.isEmpty(channelInfo)) {
            Log.d("header mixchannel", "default 100");
            return "100";
        } else {
            return channelInfo;
        }
    }


    /**
     * Returns "" on Android 10 and above; otherwise a non-empty IMEI is cached after the first
     * successful lookup.
     */
    public static String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        //READ_PHONE_STATE 权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns "" without caching, so a later call after the permission is granted tries
            // again.
            if (YSMixApplication.getContext().checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                return "";
            }
        }

        //取得系统TelephonyManager对象
        TelephonyManager telephonyManager = (TelephonyManager) YSMixApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The value may be null; TextUtils.isEmpty treats null as empty on the next call, so the
        // lookup repeats.
        if (telephonyManager != null) {
            // 取得deviceID
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
                LogUtils.logDebug("imeiId=" + imei);
            } else {
                imei = telephonyManager.getDeviceId();
                LogUtils.logDebug("deviceId=" + imei);
            }
        }
        return imei;
    }


    /**
     * Caches only a successful wlan0 address; interfaces without that name are ignored, and any
     * exception gives "".
     */
    public static String getLocalMacAddress() {
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    // A missing hardware address returns "" and leaves mac unset, so the next call
                    // scans again.
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder sBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // For a Byte argument, %02X formats negative values as unsigned, so bytes
                        // 0x0A and 0xF0 become "0A:F0:" before the trailing colon is removed.
                        sBuilder.append(String.format("%02X:", b));
                    }
                    // Guards the trailing-colon removal against an empty byte array.
                    if (sBuilder.length() > 0) {
                        sBuilder.deleteCharAt(sBuilder.length() - 1);
                    }
                    LogUtils.logInfoWithTag("Ys4FunMixFunctions", "MacAddress=" + sBuilder.toString());
                    mac = sBuilder.toString();
                    return mac;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * No slash is inserted before "pass/pay/", so baseUrl must already end with one for the path
     * to join correctly.
     */
    public static String getMixPayCallBackUrl() {
        YSMixConfig config = YSMixConfig.getInstance();
        return config.baseUrl + "pass/pay/" + config.channelId + "/notify";
    }

    /**
     * Asynchronous: oaid and the rebuild flag change only when the helper reports success, and on
     * failure oaid keeps its previous value ("" at start).
     */
    public static void getOAID() {
        OAIDHelper.getInstance().requestOAID(new YSMixOAIDCallback() {
            @Override
            public void result(boolean success, String value) {
                if (success) {
                    oaid = value;
                    isOAIDChange = true;
                }
            }
        });
    }

    /**
     * Brand is BRAND-MODEL, e.g. "X-Y"; getDeviceId runs last so that deviceId is ready for
     * getClientInfo.
     */
    private static void getPacketMsg() {
        brand = Build.BRAND + "-" + Build.MODEL;
        PackageManager packageManager = YSMixApplication.getContext().getPackageManager();
        try {
            packageName = YSMixApplication.getContext().getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            mVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getDeviceId();
    }

    /**
     * Builds six characters, each drawn uniformly from the 36-character alphabet with a new
     * java.util.Random on every call.
     */
    public static String getRandomString() {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            buffer.append("" + CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return buffer.toString();
    }

    /**
     * Resources.getIdentifier returns 0 when no resource matches the name and type in this app's
     * package.
     */
    public static int getResourceId(Resources resources, String type, String name) {
        return resources.getIdentifier(name, type, YSMixApplication.getContext().getPackageName());
    }

    /**
     * Picks the traditional or simplified table from the locale; if a code appears twice, its
     * later row wins in the map.
     */
    private static Map<String, String> getServerResponseMap() {
        String[][] responseMap;
        if (isTraditional()) {
            responseMap = YSMixServerResponse.RESPONSE_GAT;
        } else {
            responseMap = YSMixServerResponse.RESPONSE_CN;
        }
        Map<String, String> map = new HashMap<>();
        for (String[] item : responseMap) {
            map.put(item[0], item[1]);
        }
        return map;
    }

    /**
     * @param code 服务端返回的错误码
     * @param msg  服务端返回的错误信息
     */
    public static String getServerResponseMsg(String code, String msg) {
        // The map is built once and stored in a shared static, so the locale at the first call
        // decides the language until the process restarts.
        if (YSMixServerResponse.serverResponseMap == null) {
            YSMixServerResponse.serverResponseMap = getServerResponseMap();
        }
        String res = YSMixServerResponse.serverResponseMap.get(code);
        // Falls back to the server's own message when the code is unknown or maps to an empty
        // string.
        return TextUtils.isEmpty(res) ? msg : res;
    }

    public static String getTimeStamp() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Only null and empty Strings count as empty; an empty collection returns false.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof String) {
            return TextUtils.isEmpty(obj.toString());
        }
        return false;
    }

    /**
     * 是否繁體
     */
    private static boolean isTraditional() {
        boolean isTraditional = false;
        Locale locale;
        // From Android 7.0 this reads the device's primary system locale; earlier versions use the
        // JVM default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /*繁體,使用zh-rTW,zh-rHK,zh-rMO顯示繁*/
            Resources resources = YSMixSDK.getInstance().getContext().getResources();
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Chinese in Taiwan, Hong Kong or Macao counts as traditional; otherwise the locale's
        // display name is checked for the listed character.
        if ((locale.getCountry().equals("TW") || locale.getCountry().equals("HK") || locale.getCountry().equals("MO")) && locale.getLanguage().equals("zh")) {
            isTraditional = true;
        } else {
            if (locale.getDisplayName().contains("國")) {
                isTraditional = true;
            }
        }
        return isTraditional;
    }

    /**
     * Null stays null; any other object becomes String.valueOf(obj), with "" left as the result if
     * that throws.
     */
    public static String parseToString(Object obj) {
        String result = null;
        if (obj == null) {
            return result;
        } else {
            result = "";
            try {
                result = String.valueOf(obj);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Inverse of dp2px with the same rounding, e.g. 28px at density 2.75 gives 10.18 + 0.5, which
     * truncates to 10.
     */
    public static int px2dp(Context context, float pxValues) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValues / scale + 0.5f);
    }

    /**
     * Lists the root asset folder, and if the channel file exists, decodes its whole contents as
     * UTF-8 into channelInfo. That value later drives subId and the one-shot rebuild in
     * getClientInfo.
     */
    public static void queryChannelInfo(Context context) {
        AssetManager am = context.getAssets();
        try {
            String[] files = am.list("");
            if (files != null) {
                List<String> fileList = Arrays.asList(files);
                if (fileList.contains(MIX_CHANNEL_INFO_FILE)) {
                    try (InputStream is = am.open(MIX_CHANNEL_INFO_FILE)) {
                        // The buffer is sized by available() and filled by a single read call.
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        channelInfo = new String(buffer, "utf8");
                    }
                    LogUtils.logDebug("渠道推广信息: " + YSMixFunctions.channelInfo);
                } else {
                    LogUtils.logDebug("没有推广渠道信息");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file gives ""; each line gets "\n" appended, so the last line also ends with one,
     * and an I/O error returns whatever was read so far.
     */
    public static String readFile(String fileName) {
        String res = "";
        File file = new File(fileName);
        if (!file.exists()) {
            return res;
        }
        try {
            FileInputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                res += line + "\n";
            }
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return res;
    }

    /**
     * Returns null when permission.txt is absent; Gson also returns null when the file is empty.
     */
    public static Map<String, PrivacyDetail> readPermissionFileData(Context context) {
        String fileName = context.getFilesDir().getAbsolutePath() + File.separator + "permission.txt";
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        String json = readFile(fileName);
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<Map<String, PrivacyDetail>>() {
        }.getType());
    }


    /**
     * scaledDensity includes the user's font-size setting, so the same sp value gives more pixels
     * when larger text is enabled.
     */
    public static int sp2px(Context context, float spValues) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValues * fontScale + 0.5f);
    }

    /**
     * Replaces any existing file; getBytes uses the platform charset, which on Android is UTF-8,
     * matching readFile's decoding.
     */
    public static void writeFile(String fileName, String write_str) {
        try {
            FileOutputStream fout = new FileOutputStream(fileName);
            byte[] bytes = write_str.getBytes();
            fout.write(bytes);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the same files-dir path that readPermissionFileData reads, so that method parses
     * this content as JSON.
     */
    public static void writePermissionStateFile(Context context, String content) {
        String fileName = context.getFilesDir().getAbsolutePath() + File.separator + "permission.txt";
        writeFile(fileName, content);
    }
}

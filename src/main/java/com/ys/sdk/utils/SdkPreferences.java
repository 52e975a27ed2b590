package com.ys.sdk.utils;

import android.text.TextUtils;

/**
 * Static accessors over fixed PreferenceUtils keys. Each getter returns the stored value, or the
 * default passed in the call.
 */
public class SdkPreferences {
    private static final String KEY_AGREEMENT_LOG_UPLOAD = "IS_AGREEMENT_LOG_UPLOAD";
    private static final String KEY_FIRST_INSTALL = "FIRST_INSTALL";
    private static final String KEY_PERMISSION_STATE = "YS_MIX_PERMISSION_STATE";
    private static final String KEY_PRIVACY_TIME = "YS_MIX_PRIVACY_TIME";
    private static final String KEY_READ_PHONE_STATE = "YS4FUN_SDK_READ_PHONE_STATE";
    private static final String KEY_SERVER_URL = "YS_MIX_SDK_SERVER_URL";
    private static final String KEY_TOKEN = "YS_SDK_TOKEN_KEY";
    /**
     * In-memory copy of the token. setToken updates it together with the stored value.
     */
    private static String cachedToken = null;

    public static void setReadPhoneState(boolean z) {
        PreferenceUtils.getInstance().putBoolean2(KEY_READ_PHONE_STATE, z);
    }

    public static boolean isReadPhoneState() {
        // Returns false until set.
        return PreferenceUtils.getInstance().getBoolean(KEY_READ_PHONE_STATE, false);
    }

    public static void setToken(String str) {
        cachedToken = str;
        PreferenceUtils.getInstance().putString2(KEY_TOKEN, str);
    }

    public static String getToken() {
        // A null or empty cached value counts as unset, so an empty token is re-read from storage
        // on every call.
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = PreferenceUtils.getInstance().getString(KEY_TOKEN);
        }
        return cachedToken;
    }

    public static String getServerUrl() {
        return PreferenceUtils.getInstance().getString(KEY_SERVER_URL);
    }

    public static void setServerUrl(String str) {
        PreferenceUtils.getInstance().putString2(KEY_SERVER_URL, str);
    }

    public static void setPrivacyTime(long j) {
        LogUtils.logDebug("set privacy time: " + j);
        PreferenceUtils.getInstance().putLong2(KEY_PRIVACY_TIME, j);
    }

    public static long getPrivacyTime() {
        // Returns 0 when never set. Both reads and writes of this value are logged at debug level.
        long j = PreferenceUtils.getInstance().getLong(KEY_PRIVACY_TIME, 0L);
        LogUtils.logDebug("get privacy time: " + j);
        return j;
    }

    public static void setPermissionState(String str) {
        PreferenceUtils.getInstance().putString2(KEY_PERMISSION_STATE, str);
    }

    public static String getPermissionState() {
        return PreferenceUtils.getInstance().getString(KEY_PERMISSION_STATE);
    }

    public static void setAgreementLogUpload(boolean z) {
        PreferenceUtils.getInstance().putBoolean2(KEY_AGREEMENT_LOG_UPLOAD, z);
    }

    public static boolean isAgreementLogUpload() {
        return PreferenceUtils.getInstance().getBoolean(KEY_AGREEMENT_LOG_UPLOAD, false);
    }

    public static boolean isFirstInstall() {
        // Returns true until markNotFirstInstall stores false.
        return PreferenceUtils.getInstance().getBoolean(KEY_FIRST_INSTALL, true);
    }

    public static void markNotFirstInstall() {
        PreferenceUtils.getInstance().putBoolean2(KEY_FIRST_INSTALL, false);
    }
}

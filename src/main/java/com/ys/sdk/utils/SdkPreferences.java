/*
 * Reads and writes the SDK's persisted flags and strings through PreferenceUtils, with one fixed
 * key per setting. The token is also cached in a static field so that repeated reads skip storage.
 * Renaming any key string makes values saved under the old name unreadable.
 */
package com.ys.sdk.utils;

import android.text.TextUtils;

public class SdkPreferences {
    private static final String KEY_AGREEMENT_LOG_UPLOAD = "IS_AGREEMENT_LOG_UPLOAD";
    private static final String KEY_FIRST_INSTALL = "FIRST_INSTALL";
    private static final String KEY_PERMISSION_STATE = "YS_MIX_PERMISSION_STATE";
    private static final String KEY_PRIVACY_TIME = "YS_MIX_PRIVACY_TIME";
    private static final String KEY_READ_PHONE_STATE = "YS4FUN_SDK_READ_PHONE_STATE";
    private static final String KEY_SERVER_URL = "YS_MIX_SDK_SERVER_URL";
    private static final String KEY_TOKEN = "YS_SDK_TOKEN_KEY";
    /**
     * Holds the last token set or loaded, shared by every caller in the process.
     */
    private static String cachedToken = null;

    public static void setReadPhoneState(boolean readPhoneState) {
        PreferenceUtils.getInstance().putBoolean(KEY_READ_PHONE_STATE, readPhoneState);
    }

    public static boolean isReadPhoneState() {
        return PreferenceUtils.getInstance().getBoolean(KEY_READ_PHONE_STATE, false);
    }

    /**
     * Updates the cache and storage together so that getToken cannot return a stale cached value
     * after a change.
     */
    public static void setToken(String token) {
        cachedToken = token;
        PreferenceUtils.getInstance().putString(KEY_TOKEN, token);
    }

    /**
     * Goes back to storage whenever the cache is null or empty, so an empty cached value never
     * skips the lookup.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = PreferenceUtils.getInstance().getString(KEY_TOKEN);
        }
        return cachedToken;
    }

    public static String getServerUrl() {
        return PreferenceUtils.getInstance().getString(KEY_SERVER_URL);
    }

    public static void setServerUrl(String serverUrl) {
        PreferenceUtils.getInstance().putString(KEY_SERVER_URL, serverUrl);
    }

    public static void setPrivacyTime(long privacyTime) {
        LogUtils.logDebug("set privacy time: " + privacyTime);
        PreferenceUtils.getInstance().putLong(KEY_PRIVACY_TIME, privacyTime);
    }

    public static long getPrivacyTime() {
        // Defaults to 0 when nothing has been stored; both the getter and the setter log the value
        // through LogUtils.
        long privacyTime = PreferenceUtils.getInstance().getLong(KEY_PRIVACY_TIME, 0L);
        LogUtils.logDebug("get privacy time: " + privacyTime);
        return privacyTime;
    }

    public static void setPermissionState(String permissionState) {
        PreferenceUtils.getInstance().putString(KEY_PERMISSION_STATE, permissionState);
    }

    public static String getPermissionState() {
        return PreferenceUtils.getInstance().getString(KEY_PERMISSION_STATE);
    }

    public static void setAgreementLogUpload(boolean uploaded) {
        PreferenceUtils.getInstance().putBoolean(KEY_AGREEMENT_LOG_UPLOAD, uploaded);
    }

    public static boolean isAgreementLogUpload() {
        return PreferenceUtils.getInstance().getBoolean(KEY_AGREEMENT_LOG_UPLOAD, false);
    }

    /**
     * Returns true until markNotFirstInstall stores false, which then persists across launches.
     */
    public static boolean isFirstInstall() {
        return PreferenceUtils.getInstance().getBoolean(KEY_FIRST_INSTALL, true);
    }

    public static void markNotFirstInstall() {
        PreferenceUtils.getInstance().putBoolean(KEY_FIRST_INSTALL, false);
    }
}

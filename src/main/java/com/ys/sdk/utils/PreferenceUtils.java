/*
 * A lazily created singleton that reads and writes typed values in one private SharedPreferences
 * file, ys_mix_sdk_preference, which it opens from the application context.
 */
package com.ys.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ys.sdk.YSMixApplication;

public class PreferenceUtils {
    private static PreferenceUtils instance;

    private PreferenceUtils() {
    }
    public static PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
        return instance;
    }
    /**
     * This runs when the single instance is constructed, so YSMixApplication.getContext() must
     * already return a context before the first getInstance() call.
     */
    private SharedPreferences preferences = YSMixApplication.getContext().getSharedPreferences("ys_mix_sdk_preference", Context.MODE_PRIVATE);

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * A missing key gives an empty string, not null.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk asynchronously,
        // returning no success result.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

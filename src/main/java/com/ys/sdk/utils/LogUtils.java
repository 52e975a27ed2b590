/*
 * Thin wrappers over android.util.Log that use the fixed tag Ys4FunMixSDK unless a caller supplies
 * its own tag.
 */
package com.ys.sdk.utils;

import android.util.Log;

public class LogUtils {
    
    /**
     * Because this is fixed at false, logInfo and logInfoWithTag write nothing, while logDebug
     * ignores the flag and always writes.
     */
    private static final boolean debugEnabled = false;

    public static void logInfo(String msg) {
        if (debugEnabled) {
            Log.i("Ys4FunMixSDK", msg);
        }
    }

    public static void logInfoWithTag(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        Log.d("Ys4FunMixSDK", msg);
    }
}

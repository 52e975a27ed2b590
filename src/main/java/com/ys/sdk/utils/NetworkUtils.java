package com.ys.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * Type 0 is ConnectivityManager.TYPE_MOBILE. Returns false when no network is active.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.getType() == 0;
    }

    public static boolean isNetworkConnected(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        // Returns false when no network is active or the active one is not connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnected();
        }
        return false;
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // Type 1 is ConnectivityManager.TYPE_WIFI.
        return activeNetworkInfo != null && activeNetworkInfo.getType() == 1;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
       return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    }
}

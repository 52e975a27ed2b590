/*
 * Hooks the SDK into the application's lifecycle; only creation does work, loading the channel
 * config and then querying the channel info.
 */
package com.ys.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ys.sdk.bean.YSMixChannelConfig;
import com.ys.sdk.utils.YSMixFunctions;

/**
 * The SDK's part of the application's lifecycle: at create it loads the channel config from the
 * manifest and the channel info from the assets.
 */
public class SdkBootstrap {

    /**
     * No-op: nothing is needed before the application is created.
     */
    public static void attachBaseContext(Context base) {
    }

    public static void onApplicationCreate(Application application) {
        YSMixChannelConfig.loadFromManifest(application);
        YSMixFunctions.queryChannelInfo(application);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }
}

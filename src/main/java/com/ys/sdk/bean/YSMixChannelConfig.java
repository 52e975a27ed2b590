/*
 * Loads channel settings from the manifest meta-data into one shared instance. loadFromManifest
 * must run first: it builds a fresh object, fills the typed fields from fixed YSMIX_CHANNEL_* keys
 * and copies every entry into extraData. getInstance then returns that object, and each later load
 * replaces it.
 */
package com.ys.sdk.bean;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ys.sdk.MetaDataLoader;
import com.ys.sdk.utils.YSMixFunctions;

import java.util.HashMap;
import java.util.Map;

public class YSMixChannelConfig {
    public String channelSdkVersion;
    public String channelAppId;
    public String channelAppKey;
    public String channelAppSecret;
    public String channelPayPublicKey;
    public int channelPaymentRatio;
    public int channelPayMode;
    public int gameOrientation;
    public int channelId;
    public String channelServerId;
    public String channelServerName;
    public String channelCpId;
    public String channelGameId;
    public Map<String, Object> extraData;
    /**
     * Null until loadFromManifest assigns it.
     */
    private static YSMixChannelConfig config;

    private YSMixChannelConfig() {

    }

    /**
     * Never creates an instance: while no load has run it throws IllegalStateException instead of
     * handing out empty values.
     */
    public static YSMixChannelConfig getInstance() {
        if (config == null) {
          throw new IllegalStateException("请将application指定为YSMixApplication或者其子类！");
        }
        return config;
    }


    /**
     * extraData is set to an empty map before the null check, so it is never null on return, even
     * when the Bundle is missing.
     */
    public static YSMixChannelConfig loadFromManifest(Context context) {
        Bundle metaData = MetaDataLoader.getInstance().getMetaData(context);
        config = new YSMixChannelConfig();
        config.extraData = new HashMap<>();
        // With no meta-data, every string field stays null and every int field stays 0, channelId
        // included, not -1.
        if (metaData == null) {
            return config;
        }
        config.channelSdkVersion = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_SDK_VERSION"));
        config.channelAppId = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_APPID"));
        config.channelCpId = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_CPID"));
        config.channelGameId = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_GAMEID"));
        config.channelAppKey = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_APPKEY"));
        config.channelAppSecret = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_APPSECRET"));
        config.channelPayPublicKey = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_PAY_PUBLIC_KEY"));
        config.channelServerId = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_SERVERID"));
        config.channelServerName = YSMixFunctions.parseToString(metaData.get("YSMIX_CHANNEL_SERVERNAME"));
        // Bundle.getInt gives 0 when a key is absent or not stored as an int, so a missing ratio,
        // pay mode or orientation reads as 0.
        config.channelPaymentRatio = metaData.getInt("YSMIX_CHANNEL_PAYMENT_RATIO");
        config.channelPayMode = metaData.getInt("YSMIX_CHANNEL_PAY_MODE");
        config.gameOrientation = metaData.getInt("YSMIX_CHANNEL_GAME_ORIENTATION");
        // Only channelId has an explicit default: a Bundle without YSMIX_CHANNEL_ID yields -1,
        // which keeps it apart from a stored 0.
        config.channelId = metaData.getInt("YSMIX_CHANNEL_ID", -1);
        Log.e("channelId", "" + config.channelId);
        // Copies all entries, including those parsed above, so with YSMIX_CHANNEL_ID set to 5,
        // extraData holds 5 under that key alongside channelId = 5.
        for (String s : metaData.keySet()) {
            config.extraData.put(s, metaData.get(s));
        }
        return config;
    }

}

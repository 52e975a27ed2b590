/*
 * Loads a .properties file from the app's assets into a fresh map of strings.
 */
package com.ys.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class YSMixSDKTools {

    /**
     * The named .properties file of the assets as a map; a missing file gives an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        Properties properties = new Properties();
        try (InputStream is = context.getAssets().open(fileName)) {
            // Read as UTF-8; Properties.load on a raw stream would decode it as ISO-8859-1 and
            // garble non-Latin values.
            properties.load(new InputStreamReader(is, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}

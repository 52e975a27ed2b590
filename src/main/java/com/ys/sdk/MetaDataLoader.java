/*
 * Finds channel plug-ins by reflection: getPlugin reads the manifest meta-data and splits the
 * class list stored for a type, and createPlugin builds each class through its Activity
 * constructor. Classes that fail to load or build are logged and skipped, and a missing list gives
 * null. The loader is a lazily created singleton that holds no other state.
 */
package com.ys.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ys.sdk.baseinterface.YSMixIAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the application's manifest meta-data and creates the channel plug-ins it names. The
 * plug-ins of a type are named, comma separated, under "YSMIX_PLUGIN_" + type; each is created
 * with the Activity given to YSMixSDK.init.
 */
public class MetaDataLoader {
    private static final String PLUGIN_KEY_PREFIX = "YSMIX_PLUGIN_";

    private static MetaDataLoader instance;

    private MetaDataLoader() {
    }

    public static MetaDataLoader getInstance() {
        if (instance == null) {
            instance = new MetaDataLoader();
        }
        return instance;
    }

    /**
     * Null when the application has no meta-data.
     */
    public Bundle getMetaData(Context context) {
        try {
            // GET_META_DATA is needed, or ApplicationInfo.metaData stays null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The analytics type gives a List of plug-ins, every other type its one plug-in. Null when
     * the manifest names none.
     */
    public Object getPlugin(int type) {
        Bundle metaData = getMetaData(YSMixApplication.getContext());
        // For type 2 the key is "YSMIX_PLUGIN_2"; a missing key counts as empty, just as absent
        // meta-data does.
        String classNames = metaData == null ? null : metaData.getString(PLUGIN_KEY_PREFIX + type);
        if (TextUtils.isEmpty(classNames)) {
            return null;
        }
        List<Object> plugins = new ArrayList<>();
        // Names are trimmed, so "a.B, c.D" gives a.B and c.D; names that fail to build are left
        // out.
        for (String className : classNames.split(",")) {
            Object plugin = createPlugin(className.trim());
            if (plugin != null) {
                plugins.add(plugin);
            }
        }
        // The analytics type always gets the whole list, possibly empty.
        if (type == YSMixIAnalytics.PLUGIN_TYPE) {
            return plugins;
        }
        // Every other type keeps only the first plug-in built; the rest are created and then
        // dropped.
        return plugins.isEmpty() ? null : plugins.get(0);
    }

    private Object createPlugin(String className) {
        try {
            // A class without a public constructor taking an Activity, or a context that is not an
            // Activity, throws here and is caught below.
            return Class.forName(className).getConstructor(Activity.class).newInstance(YSMixSDK.getInstance().getContext());
        } catch (Exception e) {
            Log.e("YSSDK", "plugin " + className + " could not be created", e);
            return null;
        }
    }
}

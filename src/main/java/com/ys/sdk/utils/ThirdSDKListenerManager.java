/*
 * Keeps one process-wide list of YSMixThirdSDKListener objects, created on the first getInstance
 * call, which callers fill, read and clear.
 */
package com.ys.sdk.utils;

import com.ys.sdk.baseinterface.YSMixThirdSDKListener;

import java.util.ArrayList;
import java.util.List;

public class ThirdSDKListenerManager {

    private static ThirdSDKListenerManager instance = null;

    private List<YSMixThirdSDKListener> listeners = new ArrayList<YSMixThirdSDKListener>();

    private ThirdSDKListenerManager() {}

    public static ThirdSDKListenerManager getInstance() {

        if (instance == null) {

            instance = new ThirdSDKListenerManager();
        }

        return instance;
    }

    public void clearListeners() {

        if (listeners != null) {

            listeners.clear();
        }
    }

    public void addListener(YSMixThirdSDKListener listener) {

        // Skips null and any listener already present by equals, so each listener appears once, in
        // insertion order.
        if (!listeners.contains(listener) && listener != null) {

            listeners.add(listener);
        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter the registry.
     */
    public List<YSMixThirdSDKListener> getListeners() {

        return listeners;
    }
}

/*
 * Singleton that sends each analytics event to every plugin in a list that init fetches from
 * MetaDataLoader under key 5. Until init runs, or when the list is empty, submitEvent returns
 * without doing anything.
 */
package com.ys.sdk.manager;

import com.ys.sdk.MetaDataLoader;
import com.ys.sdk.baseinterface.YSMixIAnalytics;
import com.ys.sdk.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class AnalyticsManager {
    private static AnalyticsManager instance;
    private List<YSMixIAnalytics> analyticsPlugins;

    private AnalyticsManager() {}

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void init() {
        // Unchecked cast: the object under key 5 must really be a List of YSMixIAnalytics, or
        // iteration in submitEvent fails.
        analyticsPlugins = (List<YSMixIAnalytics>) MetaDataLoader.getInstance().getPlugin(5);
    }

    public void submitEvent(final String eventId, final Map<String, Object> params) {
        if (analyticsPlugins == null || analyticsPlugins.size() == 0) {
            return;
        }
        // Each plugin receives the same params map in list order, so changes one plugin makes to
        // the map are seen by the plugins after it.
        for (YSMixIAnalytics analyticsPlugin : analyticsPlugins) {
            LogUtils.logDebug("submitEvent, eventId=" + eventId);
            analyticsPlugin.submitEvent(eventId, params);
        }
    }
}

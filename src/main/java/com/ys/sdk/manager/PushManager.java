/*
 * Singleton that forwards push operations to the plugin init fetches under key 3. Every operation
 * is guarded by isPluginReady, so while no plugin is loaded each call logs a message and returns
 * without effect, and isMethodSupported returns false. Tag methods pass their varargs on as a
 * String array.
 */
package com.ys.sdk.manager;

import com.ys.sdk.MetaDataLoader;
import com.ys.sdk.baseinterface.YSMixIPush;
import com.ys.sdk.utils.LogUtils;

public class PushManager {
    private static PushManager instance;
    private YSMixIPush pushPlugin;

    private PushManager() {}

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Reports false and logs whenever pushPlugin is null, whether init was skipped or returned
     * nothing.
     */
    private boolean isPluginReady() {
        if (pushPlugin == null) {
            LogUtils.logInfoWithTag("YSSDK", "The push plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    public void init() {
        pushPlugin = (YSMixIPush) MetaDataLoader.getInstance().getPlugin(3);
    }

    public void addAlias(String alias) {
        if (isPluginReady()) {
            pushPlugin.addAlias(alias);
        }
    }

    /**
     * Calling with no arguments passes an empty array, not null, to the plugin.
     */
    public void addTags(String... tags) {
        if (isPluginReady()) {
            pushPlugin.addTags(tags);
        }
    }

    public void startPush() {
        if (isPluginReady()) {
            pushPlugin.startPush();
        }
    }

    public void removeTags(String... tags) {
        if (isPluginReady()) {
            pushPlugin.removeTags(tags);
        }
    }

    /**
     * Stays false unless a plugin is loaded and confirms support for methodName.
     */
    public boolean isMethodSupported(String methodName) {
        boolean result = false;
        if (isPluginReady()) {
            result = pushPlugin.isSupportMethod(methodName);
        }
        return result;
    }

    public void stopPush() {
        if (isPluginReady()) {
            pushPlugin.stopPush();
        }
    }

    public void removeAlias(String alias) {
        if (isPluginReady()) {
            pushPlugin.removeAlias(alias);
        }
    }

    /**
     * The message reaches the plugin only when one is loaded; otherwise it is dropped after the
     * log line.
     */
    public void scheduleNotification(String message) {
        if (isPluginReady()) {
            pushPlugin.scheduleNotification(message);
        }
    }
}

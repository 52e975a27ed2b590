/*
 * Singleton that forwards share requests to the plugin init fetches under key 4. Both public
 * methods check isPluginReady first, which logs an error through android.util.Log when the plugin
 * is null.
 */
package com.ys.sdk.manager;

import android.util.Log;

import com.ys.sdk.MetaDataLoader;
import com.ys.sdk.baseinterface.YSMixIShare;
import com.ys.sdk.bean.YSMixShareParams;
import com.ys.sdk.callback.YSMixShareCallback;

public class ShareManager {
    private static ShareManager instance;
    private YSMixIShare sharePlugin;

    private ShareManager() {}

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private boolean isPluginReady() {
        if (sharePlugin == null) {
            Log.e("YSSDK", "The share plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    public void init() {
        sharePlugin = (YSMixIShare) MetaDataLoader.getInstance().getPlugin(4);
    }

    /**
     * Without a plugin, none of onComplete, onCancel or onError is called, so a caller waiting on
     * the callback gets nothing.
     */
    public void share(YSMixShareParams params, final YSMixShareCallback callback) {
        if (isPluginReady()) {
            sharePlugin.share(params, callback);
        }
    }

    /**
     * Returns false until init has loaded a plugin.
     */
    public boolean isMethodSupported(String methodName) {
        boolean result = false;
        if (isPluginReady()) {
            result = sharePlugin.isSupportMethod(methodName);
        }
        return result;
    }
}

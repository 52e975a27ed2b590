/*
 * Singleton that forwards download calls to the single plugin init fetches under key 5's neighbour
 * slot 6. Each public method first asks isPluginReady, so before init, or when nothing was loaded,
 * download does nothing and isMethodSupported returns false.
 */
package com.ys.sdk.manager;

import com.ys.sdk.MetaDataLoader;
import com.ys.sdk.baseinterface.YSMixIDownload;
import com.ys.sdk.utils.LogUtils;

public class DownloadManager {
    private static DownloadManager instance;
    private YSMixIDownload downloadPlugin;

    private DownloadManager() {}

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The check logs a message and reports false whenever downloadPlugin is null, whether init was
     * never called or returned nothing.
     */
    private boolean isPluginReady() {
        if (downloadPlugin == null) {
            LogUtils.logInfoWithTag("YSSDK", "The download plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    public void init() {
        downloadPlugin = (YSMixIDownload) MetaDataLoader.getInstance().getPlugin(6);
    }

    /**
     * When no plugin is loaded, nothing is sent and nothing reports back to the caller.
     */
    public void download(String url, boolean showNotify, boolean ignoreWifiHint) {
        if (isPluginReady()) {
            downloadPlugin.download(url, showNotify, ignoreWifiHint);
        }
    }

    public boolean isMethodSupported(String methodName) {
        boolean result = false;
        if (isPluginReady()) {
            result = downloadPlugin.isSupportMethod(methodName);
        }
        return result;
    }
}

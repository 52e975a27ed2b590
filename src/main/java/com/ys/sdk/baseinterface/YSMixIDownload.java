package com.ys.sdk.baseinterface;

public interface YSMixIDownload extends YSMixIPlugin {

    /**
     * Type id for download plugins, distinct from every other plugin interface's value.
     */
    int PLUGIN_TYPE = 6;

    /**
     * 下载
     * @param url
     * @param immediately
     * @param againWhenTimeOut
     */
    void download(String url, boolean immediately, boolean againWhenTimeOut);
}

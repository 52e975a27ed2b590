/*
 * Write-only holder: setters fill appId, baseUrl and channelId, and nothing here reads them back,
 * so only serialization uses the values.
 */
package com.ys.sdk.bean;

/**
 * The environment that init reports to the game, as JSON.
 */
public class YSMixInitResult {
    private String appId;
    private String baseUrl;
    private int channelId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}

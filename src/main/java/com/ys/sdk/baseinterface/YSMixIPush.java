/*
 * Push plugin with PLUGIN_TYPE 3: starts and stops push, adds or removes varargs tags and single
 * aliases, and schedules a notification from a content string.
 */
package com.ys.sdk.baseinterface;

public interface YSMixIPush extends YSMixIPlugin {

    int PLUGIN_TYPE = 3;

    /**
     * 推送开启
     */
    void startPush();


    /**
     * 推送关闭
     */
    void stopPush();


    /**
     * 添加标签
     */
    void addTags(String... tags);

    /**
     * 移除标签
     */
    void removeTags(String... tags);

    /**
     * 添加别名
     */
    void addAlias(String alias);

    /**
     * 移除别名
     */
    void removeAlias(String alias);

    /**
     * 推送消息
     */
    void scheduleNotification(String pushContent);
}

package com.ys.sdk.baseinterface;

import java.util.Map;

public interface YSMixIAnalytics extends YSMixIPlugin{

    /**
     * Type id for analytics plugins, distinct from every other plugin interface's value.
     */
    int PLUGIN_TYPE = 5;

    /**
     * 提交游戏数据
     * @param event
     * @param param
     */
    void submitEvent(String event, Map<String,Object> param);
}

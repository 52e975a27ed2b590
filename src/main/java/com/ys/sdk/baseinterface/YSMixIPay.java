/*
 * Payment plugin: pay takes the order parameters and reports the outcome to the given callback;
 * its PLUGIN_TYPE is 2.
 */
package com.ys.sdk.baseinterface;

import com.ys.sdk.bean.YSMixPayParams;
import com.ys.sdk.callback.YSMixPayCallback;

public interface YSMixIPay extends YSMixIPlugin {

    int PLUGIN_TYPE = 2;

    /**
     * <p>函数作用：充值逻辑</p>
     *
     * @param paramsYSMix
     * @param YSMixPayCallback
     */
    void pay(YSMixPayParams paramsYSMix, YSMixPayCallback YSMixPayCallback);
}

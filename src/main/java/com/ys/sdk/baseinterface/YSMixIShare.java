/*
 * Share plugin with PLUGIN_TYPE 4: share sends the given parameters and reports the result to the
 * callback.
 */
package com.ys.sdk.baseinterface;

import com.ys.sdk.bean.YSMixShareParams;
import com.ys.sdk.callback.YSMixShareCallback;

public interface YSMixIShare extends YSMixIPlugin{
    int PLUGIN_TYPE = 4;

    void share(YSMixShareParams params, YSMixShareCallback YSMixICallback);
}

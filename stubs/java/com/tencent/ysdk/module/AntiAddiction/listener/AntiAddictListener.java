package com.tencent.ysdk.module.AntiAddiction.listener;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

/** Stand-in for Tencent YSDK (see YSDKApi): receives anti-addiction notices. */
public interface AntiAddictListener {
    void OnAntiAddictNotify(AntiAddictRet ret);
}

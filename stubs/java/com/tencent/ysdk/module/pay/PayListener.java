package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK (see YSDKApi): receives a recharge result. */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}

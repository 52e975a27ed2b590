package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK (see YSDKApi): a recharge result; payState 0 paid, 1 cancelled, 2 failed, -1 unknown. */
public class PayRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;
    public int payState;
    public String ysdkExtInfo = "";
}

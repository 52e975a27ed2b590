package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (see YSDKApi): a wake-up from QQ or WeChat; flag 3302 is the signed-in account. */
public class WakeupRet {
    public int flag;
    public int platform;
    public String open_id = "";
}

package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (see YSDKApi): a sign-in record; ret and flag 0 mean signed in. */
public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String accessToken = "";
    public String payToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }
}

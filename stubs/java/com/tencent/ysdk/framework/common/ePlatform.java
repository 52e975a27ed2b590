package com.tencent.ysdk.framework.common;

/** Stand-in for Tencent YSDK (see YSDKApi): the sign-in platforms, by the numbers the game reads. */
public enum ePlatform {
    QQ(1), WX(2);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }
}

/*
 * Channel ids as compile-time int constants; the values 1 and 3 to 10 are each used once, so 2
 * matches none of them.
 */
package com.ys.sdk.bean;

public class YSMixChannel {
    public static final int OPPO = 5;
    public static final int HUA_WEI = 3;
    public static final int XIAO_MI = 6;
    public static final int YS4FUN = 1;
    public static final int VIVO = 7;
    public static final int BILIBILI = 8;
    public static final int M4399 = 9;
    public static final int YSDK = 4;
    public static final int JIU_YOU = 10;
}

package com.tencent.ysdk.module.AntiAddiction.model;

/** Stand-in for Tencent YSDK (see YSDKApi): an anti-addiction notice; type 1, 2 a dialog, 3 a web page; modal 1 ends the game. */
public class AntiAddictRet {
    public int type;
    public int modal;
    public String title = "";
    public String content = "";
    public String url = "";
}

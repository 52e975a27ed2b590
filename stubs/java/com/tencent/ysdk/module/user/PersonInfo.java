package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (see YSDKApi): the signed-in person's profile. */
public class PersonInfo {
    public String openId = "";
    public String nickName = "";
    public String userId = "";
    public String gender = "";
    public String pictureSmall = "";
    public String pictureMiddle = "";
    public String pictureLarge = "";
    public String province = "";
    public String city = "";
    public String country = "";
}

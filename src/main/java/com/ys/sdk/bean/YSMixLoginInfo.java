/*
 * Holds one login result: the app id, a token, the user's channel identity (channelUserId,
 * nickname, head URL) and a second set of id, nickName and headUrl, plus boolean flags for login,
 * pay, registration and new roles. It is a plain mutable bean: setters store values without
 * checks, and nothing is derived.
 */
package com.ys.sdk.bean;

public class YSMixLoginInfo {
    private String appid;
    /**
     * Booleans default to false, so a bean that was never filled reports login, pay and new roles
     * as not enabled and registerFlag as false.
     */
    private boolean enableLogin;
    private boolean enablePay;
    private String token;
    /**
     * An int with no range check; it reads 0 when unset.
     */
    private int channelId;
    private String channelUserId;
    private String channelUserHeadUrl;
    private String channelUserNickName;
    private String nickName;
    /**
     * A plain String, unlike the Map-typed extraData of YSMixChannelConfig; any structure inside
     * it is left to the caller.
     */
    private String extraData;
    private String headUrl;
    private String id;
    /**
     * A long that reads 0 when unset; this class fixes no unit for it.
     */
    private long createDate;
    private boolean registerFlag;
    private boolean enableNewRole;

    public String getAppid() {
        return appid;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelUserHeadUrl() {
        return channelUserHeadUrl;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUserNickName() {
        return channelUserNickName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnableLogin() {
        return enableLogin;
    }

    public boolean isEnableNewRole() {
        return enableNewRole;
    }

    public boolean isEnablePay() {
        return enablePay;
    }

    public boolean isRegisterFlag() {
        return registerFlag;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelUserHeadUrl(String channelUserHeadUrl) {
        this.channelUserHeadUrl = channelUserHeadUrl;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setChannelUserNickName(String channelUserNickName) {
        this.channelUserNickName = channelUserNickName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setEnableLogin(boolean enableLogin) {
        this.enableLogin = enableLogin;
    }

    public void setEnableNewRole(boolean enableNewRole) {
        this.enableNewRole = enableNewRole;
    }

    public void setEnablePay(boolean enablePay) {
        this.enablePay = enablePay;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * id and channelUserId are separate fields, so setting one never changes the other.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegisterFlag(boolean registerFlag) {
        this.registerFlag = registerFlag;
    }

    /**
     * Stores the token exactly as passed, null included.
     */
    public void setToken(String token) {
        this.token = token;
    }
}

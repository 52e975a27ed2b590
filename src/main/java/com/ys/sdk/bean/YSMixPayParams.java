/*
 * Carries the order, product, server and role details of one mixed payment request as a mutable
 * bean with no validation or logic of its own. Values enter either all at once through the
 * seventeen-argument constructor or one at a time through setters, and are read back unchanged
 * through matching getters. The request info JSON, the order signature and the channel JSON have
 * no constructor parameter and stay null until their setters run.
 */
package com.ys.sdk.bean;

import org.json.JSONObject;

public class YSMixPayParams {
    private String productId; // 商品编码
    private String productName; // 商品名称
    private String productDesc; // 商品描述
    /**
     * Stored exactly as given; the class never checks it against prodCount or coinNum and does not
     * reject zero or negative values.
     */
    private int totalFee; //商品金额
    private int prodCount;//商品数量
    private int coinNum;//请求支付的币数量
    private String serverId; // 服务器ID
    private String serverName; // 服务器名称
    private String serverCode; // 服务器code
    private String roleId; // 角色ID
    private String roleName; // 角色名称
    private int roleLevel; // 角色等级
    private String vip; //vip等级
    private String orderID; // 订单ID
    private String currency; // 币种
    private String extension; // 透传参数

    /**
     * Assigned only through setMixPayReqInfo, and its getter returns the stored JSONObject
     * instance itself, so a caller that edits the returned object changes what this bean holds.
     */
    private JSONObject mixPayReqInfo; //聚合支付请求信息
    /**
     * Has no constructor parameter, so it remains null on every constructed instance until
     * setOrderSign is called.
     */
    private String orderSign;  //订单签名
    private JSONObject specialChannelJson;   //某些渠道需透传的参数

    /**
     * Leaves every object field null and every int field zero, so callers must fill the fields
     * they need through setters.
     */
    public YSMixPayParams() {
    }

    // 第五个参数不被使用，币数量取自 coinNum1
    public YSMixPayParams(String productId,
                    String productName,
                    String productDesc,
                    int totalFee,
                    int coinNum,
                    int prodCount,
                    int coinNum1,
                    String serverId,
                    String serverName,
                    String serverCode,
                    String roleId,
                    String roleName,
                    int roleLevel,
                    String vip,
                    String orderID,
                    String currency,
                    String extension
                    ) {
        // Each argument is copied straight into its field with no null or range checks, and no
        // field depends on another, so the assignment order has no effect.
        this.productId=productId;
        this.productName=productName;
        this.productDesc=productDesc;
        this.totalFee=totalFee;
        this.prodCount=prodCount;
        // For example, if the coinNum, prodCount and coinNum1 arguments are 5, 1 and 10,
        // getCoinNum later returns 10 and the 5 is discarded.
        this.coinNum=coinNum1;
        this.serverId=serverId;
        this.serverName=serverName;
        this.serverCode=serverCode;
        this.roleId=roleId;
        this.roleName=roleName;
        this.roleLevel=roleLevel;
        this.vip=vip;
        this.orderID=orderID;
        this.currency=currency;
        this.extension=extension;

    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtension() {
        return extension;
    }

    public JSONObject getMixPayReqInfo() {
        return mixPayReqInfo;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public int getProdCount() {
        return prodCount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public JSONObject getSpecialChannelJson() {
        return specialChannelJson;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getVip() {
        return vip;
    }

    /**
     * After construction this is the way to change the coin count, and it overwrites whatever
     * value the constructor took from coinNum1.
     */
    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMixPayReqInfo(JSONObject mixPayReqInfo) {
        this.mixPayReqInfo = mixPayReqInfo;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Stores the caller's JSONObject reference rather than a copy, so later edits to that object
     * are visible through getSpecialChannelJson.
     */
    public void setSpecialChannelJson(JSONObject specialChannelJson) {
        this.specialChannelJson = specialChannelJson;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}

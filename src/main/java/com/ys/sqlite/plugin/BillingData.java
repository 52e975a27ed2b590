/*
 * A mutable holder for one row of BillingDb's order table: the time, order info, voucher, extra
 * data and a count of failed attempts. BillingDb builds instances from cursor rows, and update
 * reads failedTimes to decide whether to rewrite the row or delete it.
 */
package com.ys.sqlite.plugin;

public class BillingData {
    private String time;
    private String orderInfo;
    private String voucher;
    private String extraData;
    private int failedTimes;

    public BillingData(String time, String orderInfo, String voucher, String extraData, int failedTimes) {
        this.time = time;
        this.orderInfo = orderInfo;
        this.voucher = voucher;
        this.extraData = extraData;
        this.failedTimes = failedTimes;
        // Every construction writes the voucher to the debug log through BillingDb.logE.
        BillingDb.logE(voucher);
    }

    /**
     * BillingDb.update adds one to this count and removes the stored row once the new count
     * reaches 21.
     */
    public int getFailedTimes() {
        return failedTimes;
    }

    public void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}

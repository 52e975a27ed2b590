/*
 * Mutable holder for device identifiers, the type returned through YSMixISDK.getClientInfo. Each
 * field is a String that stays null until its setter runs.
 */
package com.ys.sdk.bean;

public class YSMixClientInfo {
    private String androidid;
    private String brand;
    private String imei;
    private String mac;
    /**
     * No field is derived from another, so setting oaid leaves imei and androidid as they were.
     */
    private String oaid;
    private String system;

    public String getAndroidid() {
        return androidid;
    }

    public String getBrand() {
        return brand;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getOaid() {
        return oaid;
    }

    public String getSystem() {
        return system;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}

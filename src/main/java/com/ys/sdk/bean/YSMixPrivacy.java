/*
 * Holds a list of PrivacyDetail entries under android, which stays null until setAndroid stores
 * one.
 */
package com.ys.sdk.bean;

import java.util.List;

public class YSMixPrivacy {
    private List<PrivacyDetail> android;

    public List<PrivacyDetail> getAndroid() {
        return android;
    }

    public void setAndroid(List<PrivacyDetail> android) {
        this.android = android;
    }
}

/*
 * Pairs an error code string with a string-to-string data map; both start null, and each setter
 * stores the reference it is given.
 */
package com.ys.sdk.bean;

import java.util.Map;

public class YSMixAdjustMap {
   private String errorCode;
   private  Map<String,String> data;

    public Map<String, String> getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}

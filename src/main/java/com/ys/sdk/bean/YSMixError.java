/*
 * Immutable pair of a numeric error code and its message, handed to the callbacks' onFailed and
 * onError.
 */
package com.ys.sdk.bean;

public class YSMixError {
    private int errorCode;
    private String errorMessage;

    public YSMixError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

/*
 * Generic base of the typed server responses, with T fixed by each subclass; having no setters,
 * its fields are filled only by reflection.
 */
package com.ys.sdk.bean;

/**
 * Server response: an error code string, its message and the data.
 */
public class YSMixResult<T> {
    private String errorCode;
    private String errorMsg;
    private T data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}

/*
 * Generic callback that returns a typed result on success or an error string.
 */
package com.ys.sdk.callback;

public interface YSMixCallback2<T> {
    void onSuccess(T result);
    void onFailure(String error);
}

/*
 * init prepares the provider; getOAID hands the identifier to a YSMixOAIDCallback instead of
 * returning it.
 */
package com.ys.sdk.baseinterface;

public interface YSMixIOAID {
    void init();

    void getOAID(YSMixOAIDCallback callback);
}

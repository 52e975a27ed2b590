/*
 * Receives the OAID lookup outcome as a success flag plus the identifier string.
 */
package com.ys.sdk.baseinterface;

public interface YSMixOAIDCallback {
     void result(boolean success,String oaid);
}

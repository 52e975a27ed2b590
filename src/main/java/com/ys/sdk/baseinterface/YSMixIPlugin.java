/*
 * Common base of the plugin interfaces; isSupportMethod answers whether a named function is
 * available.
 */
package com.ys.sdk.baseinterface;

public interface YSMixIPlugin {
    boolean isSupportMethod(String funcType);
}

/*
 * Callback that PayCheckUtils invokes to run one payment check.
 */
package com.ys.channelpaycheck;

public interface ChannelIQuery {
    void payCheck();
}

package com.ys.sdk.bean;

/**
 * Server response for the mix login.
 */
public class YSMixLoginResult extends YSMixResult<YSMixLoginInfo> {
}

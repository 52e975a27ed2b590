package com.ys.sdk.bean;

/**
 * A question or feedback for the user plug-in's submitFeedBack.
 */
public class YSMixFeedBackParams {
}

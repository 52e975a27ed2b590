package com.ys.sdk.bean;

/**
 * Server response for the current bulletin.
 */
public class YSMixBulletin extends YSMixResult<YSMixBulletinDetail> {
}

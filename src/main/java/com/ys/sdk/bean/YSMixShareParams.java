/*
 * Carries one image address, settable but with no getter here.
 */
package com.ys.sdk.bean;

/**
 * What the share plug-in shares.
 */
public class YSMixShareParams {
    private String imgUrl; // 分享图标地址或图片网络地址

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

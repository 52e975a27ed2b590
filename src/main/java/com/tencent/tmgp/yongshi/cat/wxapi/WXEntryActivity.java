/*
 * Subclass that takes all of its WeChat entry behaviour from the SDK base.
 */
package com.tencent.tmgp.yongshi.cat.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {

}

package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;

/** Stand-in for Tencent YSDK (see YSDKApi): the activity that WeChat's results reach; no WeChat app answers here. */
public class YSDKWXEntryActivity extends Activity {
}

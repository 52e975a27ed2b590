/*
 * Abstract base for feature modules; each subclass builds its part inside a given layout for the
 * main activity, with an activity reference and name.
 */
package com.tencent.tmgp.yongshi.cat.ysdk;

import android.widget.LinearLayout;

import com.tencent.tmgp.yongshi.cat.MainActivity;

public abstract class YSDKModule {
    protected MainActivity mMainActivity;

    public String name;

    public abstract void init(LinearLayout currentFrameLayout, MainActivity currentActivity);

}

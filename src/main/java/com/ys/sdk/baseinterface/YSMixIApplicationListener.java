/*
 * Application-level hooks that receive the Application on creation, the base Context on attachment
 * and the new Configuration on change.
 */
package com.ys.sdk.baseinterface;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface YSMixIApplicationListener {

    /**
     * 初始化sdk，请注意这里不要保存Activity的引用，会导致一系列的问题
     * @param application
     */
    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}

/*
 * Application class that installs multidex and keeps the base context in a static field for
 * getContext. It also forwards the attach, create and configuration-change events to SdkBootstrap.
 */
package com.ys.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

public class YSMixApplication extends Application {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed before SdkBootstrap runs, so classes in secondary dex files can load.
		MultiDex.install(this);
		// getContext returns null until this line runs.
		context = base;
		SdkBootstrap.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SdkBootstrap.onApplicationCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkBootstrap.onConfigurationChanged(newConfig);
	}
}

package com.zalrimex.csdnblog;

import android.app.Application;
import android.content.Context;

import com.zalrimex.csdnblog.manager.ShareManager;

/**
 * The app's Application; it keeps itself as the context the app's classes read.
 */
public class Env extends Application {

	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		ShareManager.initShareConfig(this);
	}
}

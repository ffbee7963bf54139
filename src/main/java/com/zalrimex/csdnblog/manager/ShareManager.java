package com.zalrimex.csdnblog.manager;

import android.content.Context;

import com.zalrimex.csdnblog.R;
import com.zalrimex.csdnblog.share.JDShareAPIUtil;
import com.zalrimex.csdnblog.share.JDShareAPIUtil.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's share setup.
 */
public class ShareManager {

	/**
	 * Registers the WeChat and QQ app IDs; without them those shares do nothing.
	 */
	public static void initShareConfig(Context context) {
		List<AppConfig> configs = new ArrayList<AppConfig>();
		configs.add(newConfig(AppConfig.TYPE_WEIXIN, context.getString(R.string.weixin_app_id)));
		configs.add(newConfig(AppConfig.TYPE_QQ, context.getString(R.string.qq_app_id)));
		JDShareAPIUtil.initConfig(configs);
	}

	private static AppConfig newConfig(int appType, String appID) {
		AppConfig config = new AppConfig();
		config.appType = appType;
		config.appID = appID;
		return config;
	}
}

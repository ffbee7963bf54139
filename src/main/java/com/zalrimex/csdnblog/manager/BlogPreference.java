/*
 * Reads a stored refresh time for a key, passing 0 as the default.
 */
package com.zalrimex.csdnblog.manager;

import android.content.Context;

import com.zalrimex.csdnblog.util.PreferenceUtil;

public class BlogPreference {

	public static long getLastFreshDate(Context context, String key) {
		return PreferenceUtil.getPreference(context, key, 0L);
	}
	
}

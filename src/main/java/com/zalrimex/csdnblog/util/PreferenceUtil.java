package com.zalrimex.csdnblog.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtil {

	/**
	 * The long stored under key in the default shared preferences, or def when there is none.
	 */
	public static long getPreference(Context context, String key, long def) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, def);
	}
}

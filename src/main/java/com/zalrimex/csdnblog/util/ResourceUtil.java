/*
 * Loads drawables by resource id through the Application that Env keeps, once its onCreate has
 * run.
 */
package com.zalrimex.csdnblog.util;

import android.graphics.drawable.Drawable;

import com.zalrimex.csdnblog.Env;

public class ResourceUtil {

	public static Drawable getDrawable(int id) {
		return Env.getContext().getResources().getDrawable(id);
	}
}

/*
 * Holds the current user id and blogger id as process-wide state in a single lazily created
 * instance. Both getters return "sample_blogger" whenever the stored value is null or empty.
 */
package com.zalrimex.csdnblog.manager;

import android.text.TextUtils;

public class BlogerManager {
	private static BlogerManager sInstance = null;
	private String mCurrentUserID = null;
	private String mCurrentBlogerID = null;

	private BlogerManager() {
	}

	/**
	 * The lock is taken only while no instance exists yet, so the constructor runs at most once
	 * across threads.
	 */
	public static BlogerManager getInstance() {
		if (sInstance == null) {
			synchronized (BlogerManager.class) {
				if (sInstance == null) {
					sInstance = new BlogerManager();
				}
			}
		}
		return sInstance;
	}

	public String getCurrentUserID() {
		// An empty string also gets the default, so setting "" cannot make this return an empty
		// id.
		return TextUtils.isEmpty(mCurrentUserID) ? "sample_blogger" : mCurrentUserID;
	}

	public void setCurrentUserID(String userID) {
		mCurrentUserID = userID;
	}
	
	public String getCurrentBlogerID() {
		return TextUtils.isEmpty(mCurrentBlogerID) ? "sample_blogger" : mCurrentBlogerID;
	}

	public void setCurrentBlogerID(String blogerID) {
		mCurrentBlogerID = blogerID;
	}

}

/*
 * Holds what the parser reads from one post: title, description, type marker and the about-info
 * line kept in mMsg; the parser stores -1 as the type when no marker is found.
 */
package com.zalrimex.csdnblog.model;

/**
 * One post of a blog list page.
 */
public class BlogInfo {
	// article type: 0 original, 1 translated, 2 reposted
	private int mArticleType;
	private String mTitle;
	private String mMsg;
	private String mDescription;

	public int getArticleType() {
		return mArticleType;
	}

	public void setArticleType(int articleType) {
		mArticleType = articleType;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setMsg(String msg) {
		mMsg = msg;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}
}

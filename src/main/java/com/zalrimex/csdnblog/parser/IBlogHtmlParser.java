package com.zalrimex.csdnblog.parser;

import com.zalrimex.csdnblog.model.BlogInfo;

import java.util.List;

/**
 * What a blog site offers: its tabs, the address of a list page and the posts on that page.
 */
public interface IBlogHtmlParser {

	String[] getTabTitles();

	int getTabType(int position);

	/**
	 * The address of the given page (from 1) of the list that the info id names.
	 */
	String getBlogListUrl(int infoId, int page);

	List<BlogInfo> parseBlogList(String html);
}

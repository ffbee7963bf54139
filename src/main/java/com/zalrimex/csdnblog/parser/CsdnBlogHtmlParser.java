/*
 * Builds list-page addresses for the blog site and turns a fetched page into BlogInfo items with
 * jsoup. A tab position is used unchanged as the tab type, which indexes both TAB_TITLES and
 * CHANNELS, so those arrays must keep the same length and order.
 */
package com.zalrimex.csdnblog.parser;

import com.zalrimex.csdnblog.manager.TypeManager;
import com.zalrimex.csdnblog.model.BlogInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The CSDN blog site: its channels are the tabs, and each channel has a list of posts by
 * category.
 */
public class CsdnBlogHtmlParser implements IBlogHtmlParser {

	/** A Java system property that points the parser at another address of the site. */
	public static final String BASE_URL_PROPERTY = "csdnblog.base_url";
	private static final String BASE_URL = "https://blog.csdn.net";

	private static final String[] TAB_TITLES = { "移动开发", "Web前端", "架构设计", "编程语言", "互联网", "数据库", "系统运维", "云计算", "研发管理", "综合" };
	private static final String[] CHANNELS = { "mobile", "web", "enterprise", "code", "www", "database", "system", "cloud", "software", "other" };
	private static final String[] CATEGORIES = { "index", "newarticle" };
	// article type: 0 original, 1 translated, 2 reposted
	private static final String[] ARTICLE_TYPES = { "ico_type_Original", "ico_type_Translated", "ico_type_Repost" };

	@Override
	public String[] getTabTitles() {
		return TAB_TITLES;
	}

	@Override
	public int getTabType(int position) {
		return position;
	}

	@Override
	public String getBlogListUrl(int infoId, int page) {
		// When the system property is set it replaces the default base; e.g. tab 1, category 1,
		// page 2 gives base + "/web/newarticle.html?page=2".
		String base = System.getProperty(BASE_URL_PROPERTY, BASE_URL);
		return base + "/" + CHANNELS[TypeManager.getTabType(infoId)] + "/"
				+ CATEGORIES[TypeManager.getCateType(infoId)] + ".html?page=" + page;
	}

	@Override
	public List<BlogInfo> parseBlogList(String html) {
		List<BlogInfo> list = new ArrayList<BlogInfo>();
		for (Element item : Jsoup.parse(html).select("div.blog_list")) {
			BlogInfo info = new BlogInfo();
			info.setTitle(item.select("h3 a").text());
			// -1 stays when no type marker matches; if several match, the last index wins.
			info.setArticleType(-1);
			for (int type = 0; type < ARTICLE_TYPES.length; type++) {
				if (!item.select("h3 span." + ARTICLE_TYPES[type]).isEmpty()) {
					info.setArticleType(type);
				}
			}
			// A missing element gives an empty string, since jsoup's text() of an empty selection
			// is empty.
			info.setDescription(item.select("p.blog_desc").text());
			info.setMsg(item.select("div.about_info").text());
			list.add(info);
		}
		return list;
	}
}

/*
 * Feeds hand-written markup to the parser that BlogHtmlParserFactory picks for the CSDN web type.
 * A list page should give one BlogInfo per blog_list div. A list address should be built from the
 * tab's channel, the page number and a base URL that a system property can override.
 */
package com.zalrimex.csdnblog.parser;

import static org.junit.Assert.assertEquals;

import com.zalrimex.csdnblog.manager.TypeManager;
import com.zalrimex.csdnblog.model.BlogInfo;

import org.junit.Test;

import java.util.List;

public class CsdnBlogHtmlParserTest {

    private final IBlogHtmlParser parser = BlogHtmlParserFactory.getBlogParser(TypeManager.initType(TypeManager.WEB_TYPE_CSDN, 0, 0, 0));

    /**
     * Builds one post in the markup CsdnBlogSite serves. The ico_type_ class suffix carries the
     * article type, and the description is the title plus " desc".
     */
    private static String post(String type, String title) {
        return "<div class=\"blog_list\"><h3><span class=\"ico ico_type_" + type + "\"></span><a href=\"/a\">" + title
                + "</a></h3><p class=\"blog_desc\">" + title + " desc</p><div class=\"about_info\">lin 2014-06-03</div></div>";
    }

    @Test
    public void readsEachPostOfAListPage() {
        List<BlogInfo> list = parser.parseBlogList("<html><body>" + post("Original", "a") + post("Translated", "b")
                + post("Repost", "c") + post("Column", "d") + "</body></html>");
        assertEquals(4, list.size());
        for (int i = 0; i < 4; i++) {
            // Original, Translated and Repost are expected as types 0, 1 and 2, and Column as -1.
            assertEquals(i < 3 ? i : -1, list.get(i).getArticleType());
        }
        assertEquals("d", list.get(3).getTitle());
        assertEquals("d desc", list.get(3).getDescription());
        assertEquals("lin 2014-06-03", list.get(3).getMsg());
        assertEquals(0, parser.parseBlogList("<html><body></body></html>").size());
    }

    @Test
    public void listAddressFollowsTabCategoryPageAndBase() {
        assertEquals("移动开发", parser.getTabTitles()[0]);
        int infoId = TypeManager.initType(TypeManager.WEB_TYPE_CSDN, parser.getTabType(1), 1, 0);
        // Cleared first so that a base URL left by another test cannot change the default address.
        System.clearProperty(CsdnBlogHtmlParser.BASE_URL_PROPERTY);
        assertEquals("https://blog.csdn.net/web/newarticle.html?page=2", parser.getBlogListUrl(infoId, 2));
        System.setProperty(CsdnBlogHtmlParser.BASE_URL_PROPERTY, "http://127.0.0.1:8000");
        assertEquals("http://127.0.0.1:8000/web/newarticle.html?page=2", parser.getBlogListUrl(infoId, 2));
        System.clearProperty(CsdnBlogHtmlParser.BASE_URL_PROPERTY);
    }
}

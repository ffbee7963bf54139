package com.zalrimex.csdnblog.parser;

import com.zalrimex.csdnblog.manager.TypeManager;

public class BlogHtmlParserFactory {

	private static final IBlogHtmlParser CSDN_PARSER = new CsdnBlogHtmlParser();

	/**
	 * The parser of the info id's web site; the CSDN blog site is the one the app has.
	 */
	public static IBlogHtmlParser getBlogParser(int infoId) {
		switch (TypeManager.getWebType(infoId)) {
		case TypeManager.WEB_TYPE_CSDN:
		default:
			return CSDN_PARSER;
		}
	}
}

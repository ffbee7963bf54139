package com.zalrimex.csdnblog.parser;

public class BlogHtmlParserFactory {

	private static final IBlogHtmlParser CSDN_PARSER = new CsdnBlogHtmlParser();

	/**
	 * The parser of the info id's web site. The CSDN blog site (TypeManager.WEB_TYPE_CSDN) is the
	 * one site the app has, so every info id gets its parser.
	 */
	public static IBlogHtmlParser getBlogParser(int infoId) {
		return CSDN_PARSER;
	}
}

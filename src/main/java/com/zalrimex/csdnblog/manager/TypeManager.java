package com.zalrimex.csdnblog.manager;

/**
 * Packs what a blog list shows into one int info id: the web site, its tab, the category and an
 * extra value, one byte each.
 */
public class TypeManager {

	/** The CSDN blog site, the one site the app reads. */
	public static final int WEB_TYPE_CSDN = 0;

	public static int initType(int webType, int tabType, int cateType, int extra) {
		return (webType & 0xff) << 24 | (tabType & 0xff) << 16 | (cateType & 0xff) << 8 | (extra & 0xff);
	}

	public static int getTabType(int infoId) {
		return (infoId >> 16) & 0xff;
	}

	public static int getCateType(int infoId) {
		return (infoId >> 8) & 0xff;
	}
}

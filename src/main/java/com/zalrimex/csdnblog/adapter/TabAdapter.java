/*
 * Supplies a view pager's tabs for one site type. setWebType must run before the pager queries the
 * adapter, because it picks the parser that provides the tab titles and sizes the fragment cache.
 * Each tab's fragment is built on first request, with an id that TypeManager derives from the web
 * type, the tab's type and the category, and is then reused.
 */
package com.zalrimex.csdnblog.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrimex.csdnblog.activity.BlogListFrag;
import com.zalrimex.csdnblog.manager.TypeManager;
import com.zalrimex.csdnblog.parser.BlogHtmlParserFactory;
import com.zalrimex.csdnblog.parser.IBlogHtmlParser;

public class TabAdapter extends FragmentPagerAdapter {

	private int mWebType = 0;
	private int mCateType = 0;
	private String[] mTabTitles = null;

	private IBlogHtmlParser mBlogParser = null;

	private Fragment[] mFragments = null;

	public TabAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setWebType(int type) {
		mWebType = type;
		int info_id = TypeManager.initType(mWebType, 0, 0, 0);
		mBlogParser = BlogHtmlParserFactory.getBlogParser(info_id);
		mTabTitles = mBlogParser.getTabTitles();
		// Calling this again replaces the array and drops every cached fragment.
		mFragments = new Fragment[mTabTitles.length];
	}

	public void setCateType(int type) {
		// Only affects fragments created after this call; cached ones keep their old category.
		mCateType = type;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		if (mFragments[position] != null) {
			fragment = mFragments[position];
		} else {
			int tab_type = mBlogParser.getTabType(position);
			int info_id = TypeManager.initType(mWebType, tab_type, mCateType, 0);
			fragment = new BlogListFrag(info_id);

			mFragments[position] = fragment;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index within the titles array.
		return mTabTitles[position % mTabTitles.length];
	}

	@Override
	public int getCount() {
		return mTabTitles.length;
	}

}

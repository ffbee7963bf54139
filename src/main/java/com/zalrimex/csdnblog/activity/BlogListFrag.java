/*
 * Shows one list of posts in a JDPullToRefreshListView and fills it from the site page by page.
 * Both refresh callbacks lead to loadPage, which fetches and parses a page on a new thread and
 * posts the result to the main thread. There onPageLoaded updates the adapter, mPage and the
 * view's end and refresh state.
 */
package com.zalrimex.csdnblog.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrimex.common.view.refreshview.JDPullToRefreshListView;
import com.zalrimex.common.view.refreshview.PullToRefreshView;
import com.zalrimex.csdnblog.adapter.BlogListAdapter;
import com.zalrimex.csdnblog.model.BlogInfo;
import com.zalrimex.csdnblog.parser.BlogHtmlParserFactory;
import com.zalrimex.csdnblog.parser.IBlogHtmlParser;

import org.jsoup.Jsoup;

import java.util.List;

/**
 * One tab's blog list. The footer row's first bind loads page one, later footer loads append the
 * next page, and a pull on the header loads page one again in place of the list.
 */
public class BlogListFrag extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private final int mInfoId;
	private final IBlogHtmlParser mBlogParser;
	/**
	 * Main-thread handler through which each background load hands its result back to the views.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private JDPullToRefreshListView mListView;
	private BlogListAdapter mAdapter;
	/**
	 * Last page shown; 0 before any load, so the first footer load asks for page 1.
	 */
	private int mPage = 0;

	public BlogListFrag(int infoId) {
		mInfoId = infoId;
		mBlogParser = BlogHtmlParserFactory.getBlogParser(infoId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mListView = new JDPullToRefreshListView(getActivity());
		mAdapter = new BlogListAdapter(getActivity());
		// BOTH turns on the header pull as well as the footer.
		mListView.setMode(PullToRefreshView.Mode.BOTH);
		mListView.setAdapter(mAdapter);
		mListView.setOnHeaderRefreshListener(this);
		mListView.setOnFooterRefreshListener(this);
		return mListView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadPage(1, true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadPage(mPage + 1, false);
	}

	private void loadPage(final int page, final boolean fromHeader) {
		// The address is built before the thread starts, from the info id's channel and category
		// and the page number.
		final String url = mBlogParser.getBlogListUrl(mInfoId, page);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<BlogInfo> list = null;
				try {
					// jsoup fetches the page; any failure leaves list null, which onPageLoaded
					// treats as a failed load.
					list = mBlogParser.parseBlogList(Jsoup.connect(url).execute().body());
				} catch (Exception e) {
					// The list stays as it is and the footer offers a retry.
				}
				final List<BlogInfo> result = list;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onPageLoaded(page, fromHeader, result);
					}
				});
			}
		}).start();
	}

	private void onPageLoaded(int page, boolean fromHeader, List<BlogInfo> list) {
		if (list != null) {
			if (fromHeader) {
				mAdapter.clearList();
			}
			mAdapter.addList(list);
			// The page moves on only after a success, so a retried footer load asks for the same
			// page again.
			mPage = page;
			// An empty page ends the list, e.g. page three of a list with two pages.
			mListView.setIsEnd(list.isEmpty());
			mAdapter.notifyDataSetChanged();
		}
		// Completion is reported even after a failure, so the view leaves its refreshing state;
		// the footer is also told whether the load worked.
		if (fromHeader) {
			mListView.onHeaderRefreshComplete();
		} else {
			mListView.onFooterRefreshComplete(list != null);
		}
	}
}

/*
 * A pull-to-refresh list whose footer is an extra adapter row rather than a ListView footer view.
 * The inner adapter adds that row when footer loading is enabled and no header refresh is running.
 * Binding the row creates the JDLoadingView on first use and, unless the end was reached, shows
 * the loading state and starts a footer load. A footer load turns header pulls off through
 * super.setMode(INVALID) until onFooterRefreshComplete, and headerRefreshing is ignored while the
 * load runs. The caller must call onFooterRefreshComplete after each load and setIsEnd(true) when
 * no data remains.
 */
package com.zalrimex.common.view.refreshview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrimex.csdnblog.R;
import com.zalrimex.csdnblog.util.ResourceUtil;

/**
 * 封装了listAdapter 增加了footView 处理滚动加载等操作
 * 
 */
public class JDPullToRefreshListView extends PullToRefreshView {

    /**
     * Created by the inner adapter the first time the footer row is bound, and null before that,
     * which the header and completion methods check.
     */
    private JDLoadingView mLoadingView;
    private ListView mListView;
    private InnerAdpater mAdpater;
    /**
     * Set by setMode for BOTH or FOOTER; it makes getCount add the footer row.
     */
    private boolean mHasFootView;
    /**
     * Starts at INVALID, so setMode(INVALID) as a first call changes nothing.
     */
    private Mode mMode = Mode.INVALID;
    private boolean mIsFootLoading;
    private boolean mIsEnd;

    public JDPullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public JDPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mListView = new ListView(getContext());
        mListView.setSelector(ResourceUtil.getDrawable(R.drawable.com_item_trans_bg_selector));
        addView(mListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            mAdpater = new InnerAdpater(adapter);
            mListView.setAdapter(mAdpater);
        } else {
            mListView.setAdapter(null);
        }
    }

    @Override
    public void setMode(Mode mode) {
        // 切换刷新状态时的处理
        if (mMode != mode) {
            mMode = mode;
            // The superclass only handles header pulls, so it gets HEADER or INVALID; the footer
            // is handled through mHasFootView.
            if (mMode == Mode.BOTH || mMode == Mode.HEADER) {
                super.setMode(Mode.HEADER);
            } else {
                super.setMode(Mode.INVALID);
            }

            if (mMode == Mode.BOTH || mMode == Mode.FOOTER) {
                mHasFootView = true;
            } else {
                mHasFootView = false;
            }
            // Makes the list re-read getCount so the footer row appears or goes, but only when the
            // adapter already has rows.
            refresh();
        }
    }

    /**
     * 滚动加载进行中时不触发下拉刷新
     */
    @Override
    public void headerRefreshing() {
        // Ignored while a footer load runs.
        if (!mIsFootLoading) {
            super.headerRefreshing();
            if (mLoadingView != null) {
                // INVISIBLE keeps the footer's space. Notifying makes the list re-read getCount,
                // whose footer row depends on isHeadRefresh.
                mLoadingView.setVisibility(INVISIBLE);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderRefreshComplete() {
        // Shows the footer again and makes the list re-read getCount now that the header state has
        // changed.
        super.onHeaderRefreshComplete();
        if (mLoadingView != null) {
            mLoadingView.setVisibility(VISIBLE);
        }
        notifyDataSetChanged();
    }

    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
    }

    public void onFooterRefreshComplete(boolean success) {
        onFooterRefreshComplete(success, "");
    }

    public void onFooterRefreshComplete(boolean success, String footTitle) {
        mIsFootLoading = false;
        // Header pulls come back only for modes that include them; for FOOTER they stay off.
        if (mMode == Mode.BOTH || mMode == Mode.HEADER) {
            super.setMode(Mode.HEADER);
        }

        // Null when the footer row was never bound.
        if (mLoadingView != null) {
            if (success) {
                mLoadingView.showNoMore(footTitle);
            } else {
                mLoadingView.showLoadFail();
            }
        }
    }

    @Override
    public void onFooterRefreshComplete() {
    }

    @Override
    public boolean isRefresh() {
        return super.isRefresh() || mIsFootLoading;
    }

    /**
     * Reads the superclass state only, without footer loading, so getCount keeps the footer row
     * while a footer load runs.
     */
    private boolean isHeadRefresh() {
        return super.isRefresh();
    }

    @Override
    @Deprecated
    public void footerRefreshing() {

    }

    public ListView getListView() {

        return mListView;
    }

    public void backToTop() {
        // The count includes the footer row, so a list whose only row is the footer still scrolls.
        if (mListView != null && mListView.getAdapter() != null && mListView.getAdapter().getCount() > 0) {
            mListView.setSelection(0);
        }
    }

    public void setDividerHeight(int height) {
        if (mListView != null) {
            mListView.setDividerHeight(height);
        }
    }

    public void notifyDataSetChanged() {
        if (null != mAdpater) {
            mAdpater.notifyDataSetChanged();
        }
    }

    public void smoothScrollToPosition(int position) {
        if (mListView != null && mAdpater != null && !mAdpater.isEmpty()) {
            mListView.smoothScrollToPosition(position);
        }
    }

    /**
     * 滚动或者点击重试
     */
    private void setFootRefresh() {

        // Unlike the grid version, this does not show the loading state; getView does that before
        // calling it. The flag guard keeps repeated binds of the footer row from calling the
        // listener more than once per load.
        OnFooterRefreshListener onFooterRefreshListener = getOnFooterRefreshListener();
        if (onFooterRefreshListener != null && !mIsFootLoading) {
            // Header pulls are turned off and the flag is set before the listener runs, so a
            // listener that completes synchronously undoes both in order.
            super.setMode(Mode.INVALID);
            mIsFootLoading = true;
            onFooterRefreshListener.onFooterRefresh(this);

        }
    }

    private void refresh() {
        if (mAdpater != null && mAdpater.getCount() > 0) {
            mAdpater.notifyDataSetChanged();
        }
    }

    public class InnerAdpater extends BaseAdapter {

        private BaseAdapter mAdapter;

        public InnerAdpater(BaseAdapter adapter) {
            this.mAdapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (mAdapter != null) {
                mAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (mAdapter != null) {
                mAdapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public int getCount() {
            int count = 0;
            if (mAdapter == null) {
                return 0;
            } else {
                count = mAdapter.getCount();
                // Example: 10 wrapped items in mode BOTH with no header refresh give 11, and
                // position 10 is the footer row.
                if (mHasFootView && !isHeadRefresh()) {
                    count = count + 1;
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // The footer row's position gives null.
            if (position < mAdapter.getCount()) {
                return mAdapter.getItem(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View ret;
            // Positions below the wrapped count go to the wrapped adapter; the one extra position
            // is the footer.
            if (position < mAdapter.getCount()) {
                ret = mAdapter.getView(position, convertView, parent);
            } else {
                // One JDLoadingView instance is reused for every bind of the footer row, and
                // convertView is not used for it.
                if (mLoadingView == null) {
                    mLoadingView = new JDLoadingView(getContext());
                    mLoadingView.setStateChangeListener(new JDLoadingView.LoadingEventListener() {
                        @Override
                        public void onFlushStateChange(int state) {
                            if (!mIsEnd) {
                                setFootRefresh();
                            } else {
                                mLoadingView.showNoMore();
                            }
                        }
                    });
                    mLoadingView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                // Each bind before the end shows the loading state and asks for a load, so a
                // footer row bound again after a failure starts a new load.
                if (!mIsEnd) {
                    mLoadingView.showLoading();
                    setFootRefresh();
                } else {
                    mLoadingView.showNoMore();
                }
                ret = mLoadingView;
            }
            return ret;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer row takes the type one past the wrapped types: with wrapped types 0 and 1
            // it gets 2.
            if (position < mAdapter.getCount()) {
                return mAdapter.getItemViewType(position);
            }
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getViewTypeCount() {
            // This must agree with getItemViewType. The footer's type is always counted, as the
            // list reads the count only when the adapter is set, maybe before setMode.
            return mAdapter.getViewTypeCount() + 1;
        }
    }

}

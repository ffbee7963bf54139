/*
 * A pull-to-refresh grid that pairs the header refresh from PullToRefreshView with footer loading
 * shown by a JDLoadingView, which is added as the grid's footer view. A footer load starts when
 * the grid reports its footer visible or when the reload button is pressed. It calls the
 * superclass's footer listener once per load, guarded by mIsFootLoading. While a footer load runs,
 * the superclass mode is INVALID, so header pulls are off, and onFooterRefreshComplete puts HEADER
 * back when the requested mode allows it. The caller must call onFooterRefreshComplete after each
 * load and setIsEnd(true) when no data remains.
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

public class JDPullToRefreshGridView extends PullToRefreshView {

    private GridViewWithHeaderAndFooter mGridView;
    private InnerAdpater mAdpater;
    /**
     * The requested mode; this class only ever passes HEADER or INVALID to the superclass. It
     * starts null, so footer loading stays off until setMode is given BOTH or FOOTER.
     */
    private Mode mMode;
    private boolean mIsFootLoading;
    /**
     * When true, footer visibility starts nothing and a reload click shows the end-of-data text
     * instead.
     */
    private boolean mIsEnd;
    private JDLoadingView mJdLoadingView;

    public JDPullToRefreshGridView(Context context) {
        super(context);
        init();

    }

    public JDPullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGridView = new GridViewWithHeaderAndFooter(getContext());
        addView(mGridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mJdLoadingView == null) {
            mJdLoadingView = new JDLoadingView(getContext());
            mJdLoadingView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mGridView.addFooterView(mJdLoadingView);
            // On a reload click, load again unless the end was reached.
            mJdLoadingView.setStateChangeListener(new JDLoadingView.LoadingEventListener() {

                @Override
                public void onFlushStateChange(int state) {
                    if (!mIsEnd) {
                        setStateFootRefresh();
                    } else {
                        mJdLoadingView.showNoMore();
                    }
                }
            });
        }
        mGridView.setFootVisibleListener(new GridViewWithHeaderAndFooter.FootVisibleListener() {

            @Override
            public void onFootVisible() {
                // isRefresh here also counts a running footer load, so no load starts during a
                // header refresh, and a second one does not start while one is running.
                if ((mMode == Mode.BOTH || mMode == Mode.FOOTER) && !mIsEnd && !isRefresh()) {
                    setStateFootRefresh();
                }
            }
        });
    }

    @Override
    public void setMode(Mode mode) {
        // Repeated calls with the same mode do nothing. BOTH and HEADER enable header pulls in the
        // superclass; footer loading is decided here from mMode.
        if (mMode != mode) {
            mMode = mode;
            if (mMode == Mode.BOTH || mMode == Mode.HEADER) {
                super.setMode(Mode.HEADER);
            } else {
                super.setMode(Mode.INVALID);
            }

            refresh();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            // The grid sees only the wrapper, and getAdapter returns the wrapper rather than the
            // adapter passed in.
            mAdpater = new InnerAdpater(adapter);
            mGridView.setAdapter(mAdpater);
        } else {
            mAdpater = null;
            mGridView.setAdapter(null);
        }
    }

    public BaseAdapter getAdapter() {

        return mAdpater;
    }

    public GridViewWithHeaderAndFooter getGridView() {
        return mGridView;
    }

    @Override
    public void footerRefreshing() {
    }

    public void setIsEnd(boolean isEnd) {
        this.mIsEnd = isEnd;
    }

    @Override
    public boolean isRefresh() {
        // True during a header refresh or a footer load.
        return super.isRefresh() || mIsFootLoading;
    }

    public void onFooterRefreshComplete(boolean isSuccess) {
        onFooterRefreshComplete(isSuccess, "");
    }

    /**
     * Failure shows the reload button; success shows noMoreMsg, which is empty by default, so the
     * footer goes blank.
     */
    public void onFooterRefreshComplete(boolean isSuccess, String noMoreMsg) {
        mIsFootLoading = false;
        // Header pulls come back only for modes that include them; for FOOTER they stay off.
        if (mMode == Mode.BOTH || mMode == Mode.HEADER) {
            super.setMode(Mode.HEADER);
        }

        if (!isSuccess) {
            mJdLoadingView.showLoadFail();
        } else {
            mJdLoadingView.showNoMore(noMoreMsg);
        }
        onFooterRefreshComplete();
    }

    @Override
    @Deprecated
    public void onFooterRefreshComplete() {
    }

    public void addHeadView(View headView) {
        mGridView.addHeaderView(headView);
    }

    public void smoothScrollToPosition(int position) {
        // Skipped when there is no adapter or it has no items.
        if (mGridView != null && mAdpater != null && !mAdpater.isEmpty()) {
            mGridView.smoothScrollToPosition(position);
        }
    }

    /**
     * 滚动或者点击重试
     */
    private void setStateFootRefresh() {

        // The loading state is shown on every call, even when no listener is set or a load is
        // already running.
        mJdLoadingView.showLoading();
        OnFooterRefreshListener onFooterRefreshListener = getOnFooterRefreshListener();
        if (onFooterRefreshListener != null && !mIsFootLoading) {
            // Header pulls are turned off and the flag is set before the listener runs, so a
            // listener that calls onFooterRefreshComplete synchronously undoes both in the right
            // order.
            super.setMode(Mode.INVALID);
            mIsFootLoading = true;
            onFooterRefreshListener.onFooterRefresh(this);

        }
    }

    private void refresh() {
        // Skipped when the adapter is absent or empty.
        if (mAdpater != null && mAdpater.getCount() > 0) {
            mAdpater.notifyDataSetChanged();
        }
    }

    /**
     * A pass-through wrapper that adds no rows. Observers are registered on both the wrapper and
     * the wrapped adapter, so changes in the wrapped adapter reach the grid.
     */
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
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Assumes a wrapped adapter is set; positions at or past its count give null.
            if (position < mAdapter.getCount()) {
                return mAdapter.getItem(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (mAdapter != null && position < mAdapter.getCount()) {
                return mAdapter.getItemViewType(position);
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            if (mAdapter != null) {
                return mAdapter.getViewTypeCount();
            }
            return super.getViewTypeCount();
        }

        @Override
        public View getView(int position,View convertView, ViewGroup parent) {
            return mAdapter.getView(position, convertView, parent);
        }

    }
}

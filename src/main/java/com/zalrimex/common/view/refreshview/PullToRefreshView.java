/*
 * Wraps a header TextView, hidden above the top edge, and a content child below it in a vertical
 * LinearLayout, and turns a downward drag on that content into a header refresh.
 * onInterceptTouchEvent watches each gesture and takes it over once startsPull sees a pull that
 * canPullHeader allows. onTouchEvent then moves the header by changing its top margin and, on
 * release, either calls headerRefreshing or hides the header again. mIsRefreshing is set by
 * headerRefreshing, cleared by onHeaderRefreshComplete, and blocks new pulls in between. setMode
 * must pick HEADER or BOTH before any pull can start, since the mode starts as INVALID.
 */
package com.zalrimex.common.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrimex.csdnblog.R;

/**
 * A vertical layout with a pull-down header above its content: a downward drag while the content
 * is at its top pulls the header in, and letting go once it is fully shown refreshes.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Which ends may refresh; for pulling, only HEADER and BOTH let a drag bring the header in,
     * and INVALID allows none.
     */
    public enum Mode {
        HEADER, FOOTER, BOTH, INVALID
    }

    public interface OnHeaderRefreshListener {
        public void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        public void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Header height in dp; initHeader turns it into pixels, e.g. 50 dp at density 2.0 gives 100
     * px.
     */
    private static final int HEADER_HEIGHT_DP = 50;

    private TextView mHeaderView;
    private int mHeaderHeight;
    /**
     * Pixels a finger must move down before the drag counts as a pull.
     */
    private int mTouchSlop;
    private Mode mMode = Mode.INVALID;
    private boolean mIsRefreshing;
    /**
     * True once the current gesture has become a pull; reset on each down and on release.
     */
    private boolean mIsDragging;
    /**
     * Y of the down event; every move's pull distance is measured from it.
     */
    private float mDownY;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        initHeader();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    private void initHeader() {
        // Vertical so the header at index 0 stacks above the content child at index 1, which
        // canPullHeader reads.
        super.setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mHeaderHeight = (int) (HEADER_HEIGHT_DP * getContext().getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(getContext());
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText(R.string.pull_to_refresh);
        // The negative top margin keeps the header above the top edge until it is pulled in.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        params.topMargin = -mHeaderHeight;
        // Index 0 puts the header ahead of children added later, so the content added afterwards
        // sits at index 1.
        super.addView(mHeaderView, 0, params);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public boolean isRefresh() {
        return mIsRefreshing;
    }

    public void headerRefreshing() {
        // The flag is set before the listener runs, so a listener that completes at once leaves
        // the view not refreshing, and pulls during a load are refused.
        mIsRefreshing = true;
        setHeaderTopMargin(0);
        mHeaderView.setText(R.string.refreshing);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        // Calling this while not refreshing only resets the header, which is how onTouchEvent
        // retracts a short pull.
        mIsRefreshing = false;
        setHeaderTopMargin(-mHeaderHeight);
        mHeaderView.setText(R.string.pull_to_refresh);
    }

    /**
     * This view shows no footer of its own; it only tells the footer listener.
     */
    public void footerRefreshing() {
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    public void onFooterRefreshComplete() {
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public OnFooterRefreshListener getOnFooterRefreshListener() {
        return mOnFooterRefreshListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each gesture begins with a down, so the start point and the drag flag are reset before
        // any move is judged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mIsDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true takes the gesture from the content, and the framework sends the rest
            // of it to onTouchEvent.
            mIsDragging = startsPull(ev);
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reached only when the content takes no touches.
            mDownY = ev.getY();
            // True keeps the gesture for this view; false gives it up, so no moves follow when a
            // pull cannot start.
            return canPullHeader();
        case MotionEvent.ACTION_MOVE:
            if (!mIsDragging) {
                mIsDragging = startsPull(ev);
            }
            if (mIsDragging) {
                // With a 100 px header, a 60 px drag gives -40, showing 60 px of header with the
                // pull text; a 120 px drag gives 20, so the header is fully in and the release
                // text shows.
                int topMargin = (int) (ev.getY() - mDownY) - mHeaderHeight;
                setHeaderTopMargin(topMargin);
                mHeaderView.setText(topMargin >= 0 ? R.string.release_to_refresh : R.string.pull_to_refresh);
            }
            return mIsDragging;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mIsDragging) {
                mIsDragging = false;
                // A margin of 0 or more means the header was shown in full when the finger lifted.
                if (getHeaderTopMargin() >= 0) {
                    headerRefreshing();
                }
                // A pull that stopped short, or that headerRefreshing ignored, goes back.
                if (!mIsRefreshing) {
                    onHeaderRefreshComplete();
                }
                return true;
            }
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /** A drag down past the touch slop that may pull the header in. */
    private boolean startsPull(MotionEvent ev) {
        // Only a downward move counts: with an 8 px slop, a 9 px drag starts a pull and an 8 px
        // one does not.
        return ev.getY() - mDownY > mTouchSlop && canPullHeader();
    }

    private boolean canPullHeader() {
        if (mIsRefreshing || (mMode != Mode.HEADER && mMode != Mode.BOTH)) {
            return false;
        }
        // The content, below the header, must be scrolled to its top.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        // canScrollVertically(-1) is true while the content can still scroll up, i.e. is not at
        // its top; with no content child the pull is allowed.
        return content == null || !content.canScrollVertically(-1);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        // The params are set again so the changed margin leads to a new layout and the header
        // moves.
        mHeaderView.setLayoutParams(params);
    }
}

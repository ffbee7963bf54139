/*
 * Runs BlogListFrag under Robolectric against the local CsdnBlogSite and checks paging through the
 * footer row, reloading through the header pull, and retry after a failed load. Each test starts
 * the site before showFirstTab, since the footer row's first bind starts loading page one at once;
 * stopSite stops whichever site is running at the end.
 */
package com.zalrimex.csdnblog.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrimex.common.view.refreshview.JDLoadingView;
import com.zalrimex.common.view.refreshview.JDPullToRefreshListView;
import com.zalrimex.csdnblog.R;
import com.zalrimex.csdnblog.Screens;
import com.zalrimex.csdnblog.manager.TypeManager;
import com.zalrimex.csdnblog.model.BlogInfo;
import com.zalrimex.stubs.CsdnBlogSite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first tab of the stand-in site has five posts: three on page one, two on page two. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h360dp")
public class BlogListFragTest {

    private CsdnBlogSite site;
    private JDPullToRefreshListView refreshView;
    private ListView list;

    @After
    public void stopSite() {
        site.stop();
    }

    private void showFirstTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Info id for the first channel and first category, so every load asks for the site's
        // first list.
        BlogListFrag frag = new BlogListFrag(TypeManager.initType(TypeManager.WEB_TYPE_CSDN, 0, 0, 0));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The support library wraps the fragment's own view in a frame.
        refreshView = (JDPullToRefreshListView) ((ViewGroup) frag.getView()).getChildAt(0);
        list = refreshView.getListView();
    }

    /** Posts shown, the footer row left out. */
    private int posts() {
        // The footer row is the adapter's last item and getItem gives null for it; during a header
        // refresh it is absent and every item counts.
        int count = list.getAdapter().getCount();
        return list.getAdapter().getItem(count - 1) == null ? count - 1 : count;
    }

    /** The footer row once it is on the screen, else null. */
    private JDLoadingView footer() {
        // Only the last child on screen is checked, so this is null while the footer row is
        // scrolled off.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof JDLoadingView ? (JDLoadingView) last : null;
    }

    private void scrollToFooter() {
        // Selecting the last position brings the footer row on screen, and binding it starts the
        // next footer load.
        list.setSelection(list.getAdapter().getCount() - 1);
    }

    @Test
    public void footerLoadsNextPagesUntilAnEmptyOne() throws Exception {
        site = CsdnBlogSite.start();
        showFirstTab();
        Screens.waitFor(() -> posts() == 3);
        // With page one shown, the footer row is not yet on screen, so no second load has run.
        assertEquals(null, footer());
        scrollToFooter();
        Screens.waitFor(() -> posts() == 5);
        assertEquals("ViewPager 与 Fragment 的配合", ((BlogInfo) list.getAdapter().getItem(1)).getTitle());
        assertEquals("Android 中的 jsoup 解析", ((BlogInfo) list.getAdapter().getItem(3)).getTitle());
        // Page three has no posts: the list ends, and the footer row starts no more loads.
        scrollToFooter();
        // Page three is empty, so the list ends and the footer stops loading.
        Screens.waitFor(() -> footer() != null && !footer().isLoading());
        // A new layout binds the footer row again; the asserts after it show that no load starts.
        list.requestLayout();
        Screens.waitFor(() -> footer() != null);
        assertFalse(refreshView.isRefresh());
        assertFalse(footer().isLoading());
        assertEquals(5, posts());
    }

    /**
     * Sends a down, ten evenly spaced moves and an up, so the refresh view sees a full gesture;
     * drag(20, 200) moves in steps of 18 px.
     */
    private void drag(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            refreshView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullPastTheHeaderReloadsPageOne() throws Exception {
        site = CsdnBlogSite.start();
        showFirstTab();
        Screens.waitFor(() -> posts() == 3);
        scrollToFooter();
        Screens.waitFor(() -> posts() == 5);
        // The list must be back at its top, or canPullHeader refuses the pull.
        list.setSelection(0);
        Screens.waitFor(() -> list.getFirstVisiblePosition() == 0);

        // A 20 px pull ends short of the 50 dp header, so release hides it; the 180 px pull passes
        // it and starts a refresh.
        drag(20, 40);
        assertFalse(refreshView.isRefresh());
        drag(20, 200);
        assertTrue(refreshView.isRefresh());
        // The footer row drops out while the header refresh runs.
        assertEquals(5, list.getAdapter().getCount());
        Screens.waitFor(() -> !refreshView.isRefresh());
        // The reload of page one replaced the five posts with its three and set the fragment's
        // page back to one.
        assertEquals(3, posts());

        // Binding the footer row starts a footer load; a header refresh meanwhile is ignored.
        list.getAdapter().getView(3, null, list);
        refreshView.headerRefreshing();
        assertEquals(4, list.getAdapter().getCount());
        // The footer load asks for page two, since the header reload set the page back to one.
        Screens.waitFor(() -> posts() == 5);
    }

    @Test
    public void failedLoadOffersRetryThatLoadsAgain() throws Exception {
        site = CsdnBlogSite.start();
        // Stopping the site before the first load makes that load fail, so the footer shows its
        // failure state.
        site.stop();
        showFirstTab();
        Screens.waitFor(() -> footer() != null && !footer().isLoading());
        View retry = footer().findViewById(R.id.reloading_btn);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("加载失败，点击重试", ((TextView) footer().findViewById(R.id.progress_text)).getText().toString());
        assertEquals(0, posts());

        site = CsdnBlogSite.start();
        // Clicking retry starts loading at once; with the site running again, page one arrives.
        retry.performClick();
        assertTrue(footer().isLoading());
        Screens.waitFor(() -> posts() == 3);
    }
}

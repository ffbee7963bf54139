/*
 * Checks JDPullToRefreshListView's footer row: that its view type fits the adapter's type count,
 * and that a footer load completed inside its own listener does not block the next one.
 */
package com.zalrimex.common.view.refreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import com.zalrimex.csdnblog.adapter.BlogListAdapter;
import com.zalrimex.csdnblog.model.BlogInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JDPullToRefreshListViewTest {

    private final JDPullToRefreshListView view = new JDPullToRefreshListView(RuntimeEnvironment.getApplication());

    /**
     * Sets a two-post adapter and returns the adapter the inner ListView holds; with a footer mode
     * it counts the footer row as a third item.
     */
    private ListAdapter listOfTwo() {
        BlogListAdapter adapter = new BlogListAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(new ArrayList<BlogInfo>(Arrays.asList(new BlogInfo(), new BlogInfo())));
        view.setAdapter(adapter);
        return view.getListView().getAdapter();
    }

    @Test
    public void footerTypeFitsTheCountReadWhenTheAdapterWasSet() {
        ListAdapter adapter = listOfTwo();
        int typeCount = adapter.getViewTypeCount();
        view.setMode(PullToRefreshView.Mode.BOTH);
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItemViewType(2) < typeCount);
    }

    @Test
    public void footerLoadThatCompletesAtOnceLetsTheNextOneStart() {
        ListAdapter adapter = listOfTwo();
        view.setMode(PullToRefreshView.Mode.BOTH);
        final int[] loads = { 0 };
        view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView v) {
                loads[0]++;
                // Completes the load inside the listener, before getView returns.
                view.onFooterRefreshComplete(true);
            }
        });
        // Binding position 2, the footer row, starts a footer load; the second bind must start
        // another, giving two loads.
        adapter.getView(2, null, view.getListView());
        assertFalse(view.isRefresh());
        adapter.getView(2, null, view.getListView());
        assertEquals(2, loads[0]);
    }
}

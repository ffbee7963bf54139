/*
 * Checks JDLoadingView's three states under Robolectric: loading, failed with a retry, and no more
 * items, through the icon, text and retry button it inflates. JUnit makes a new instance for each
 * test method, so each test gets a fresh view.
 */
package com.zalrimex.common.view.refreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Animatable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrimex.csdnblog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JDLoadingViewTest {

    private final JDLoadingView view = new JDLoadingView(RuntimeEnvironment.getApplication());
    private final ImageView icon = view.findViewById(R.id.progress_icon);
    private final TextView text = view.findViewById(R.id.progress_text);
    private final View retry = view.findViewById(R.id.reloading_btn);

    @Test
    public void loadingRunsTheIcon() {
        view.showLoading();
        assertTrue(view.isLoading());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon's drawable must be running its animation, not only be visible.
        assertTrue(((Animatable) icon.getDrawable()).isRunning());
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("正在加载", text.getText().toString());
        // setLoadingMessage replaces the default text.
        view.setLoadingMessage("载入中");
        assertEquals("载入中", text.getText().toString());
    }

    @Test
    public void failureOffersRetryThatReloads() {
        final List<Integer> events = new ArrayList<Integer>();
        // Collects every event code the view reports.
        view.setLoadingEventListener(events::add);
        view.showLoadFail();
        assertFalse(view.isLoading());
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        Spanned failed = (Spanned) text.getText();
        assertEquals("加载失败，点击重试", failed.toString());
        // The failure text is a Spanned with exactly one clickable span, over the substring
        // asserted next.
        ClickableSpan[] spans = failed.getSpans(0, failed.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("重试", failed.subSequence(failed.getSpanStart(spans[0]), failed.getSpanEnd(spans[0])).toString());
        // The link colour is checked as the text's default link colour.
        assertEquals(0xff576b95, text.getLinkTextColors().getDefaultColor());

        // Clicking retry starts loading at once, hides the button and reports a single reload
        // event.
        retry.performClick();
        assertTrue(view.isLoading());
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(List.of(JDLoadingView.LoadingEventListener.EVENT_RELOAD), events);
    }

    @Test
    public void noMoreStopsLoading() {
        view.showLoading();
        // showNoMore after showLoading ends the loading state and shows the given text with
        // neither icon nor retry.
        view.showNoMore("没有更多");
        assertFalse(view.isLoading());
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("没有更多", text.getText().toString());
    }
}

/*
 * Runs TabAdapter on a Robolectric FragmentActivity and serves its list pages from a local
 * CsdnBlogSite. It checks that the CSDN web type gives ten tabs and that getItem returns the same
 * fragment for a tab each time. It also checks that a fragment keeps the category it was made with
 * after setCateType changes it.
 */
package com.zalrimex.csdnblog.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalrimex.csdnblog.Screens;
import com.zalrimex.csdnblog.manager.TypeManager;
import com.zalrimex.stubs.CsdnBlogSite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabAdapterTest {

    private CsdnBlogSite site;

    /**
     * Stops the HTTP server that the test started, so no test leaves a server bound to its port.
     */
    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void oneFragmentPerTabAndCategoryOnlyForLaterOnes() throws Exception {
        // start sets the parser's base-URL system property to this server, so the fragments load
        // their list pages from 127.0.0.1.
        site = CsdnBlogSite.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabAdapter adapter = new TabAdapter(activity.getSupportFragmentManager());
        adapter.setWebType(TypeManager.WEB_TYPE_CSDN);
        assertEquals(10, adapter.getCount());
        assertEquals("Web前端", adapter.getPageTitle(1));

        Fragment web = adapter.getItem(1);
        assertSame(web, adapter.getItem(1));
        adapter.setCateType(1);
        Fragment mobile = adapter.getItem(0);
        assertSame(web, adapter.getItem(1));

        // Both fragments are attached to the activity's content view so they get views. waitFor
        // then polls until each view's texts show the expected post.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, web)
                .add(android.R.id.content, mobile).commit();
        // The web tab, made before setCateType, lists the first category; the mobile tab the second.
        Screens.waitFor(() -> Screens.texts(web.getView()).contains("CSS 布局入门"));
        Screens.waitFor(() -> Screens.texts(mobile.getView()).contains("Handler 与主线程"));
    }
}

/*
 * Starts MainActivity under Robolectric with the local CsdnBlogSite running, and checks the tab
 * strip and the first tab's posts.
 */
package com.zalrimex.csdnblog.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrimex.csdnblog.R;
import com.zalrimex.csdnblog.Screens;
import com.zalrimex.stubs.CsdnBlogSite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CsdnBlogSite site;

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void showsChannelTabsAndTheFirstTabsPosts() throws Exception {
        site = CsdnBlogSite.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Ten pages, one for each channel title the parser gives.
        assertEquals(10, pager.getAdapter().getCount());
        View strip = activity.findViewById(R.id.pager_title_strip);
        // Waits for the background load to put a post title of the first tab on screen.
        Screens.waitFor(() -> Screens.texts(pager).contains("Android 列表的下拉刷新"));
        List<String> tabs = Screens.texts(strip);
        // The strip shows at least the first two channel titles.
        assertTrue(tabs.toString(), tabs.contains("移动开发") && tabs.contains("Web前端"));
        // The post's description is shown as well as its title.
        assertTrue(Screens.texts(pager).contains("用 LinearLayout 的负边距把头部藏在顶端。"));
    }
}

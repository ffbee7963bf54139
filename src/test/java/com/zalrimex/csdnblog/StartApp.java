package com.zalrimex.csdnblog;

import android.support.v4.view.ViewPager;

import com.zalrimex.csdnblog.activity.MainActivity;
import com.zalrimex.stubs.CsdnBlogSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the stand-in CSDN site, then the launcher activity under Robolectric, and
 * what its screen shows. Run by name only (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CsdnBlogSite site = CsdnBlogSite.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        Screens.waitFor(() -> pager.getChildCount() > 1);
        System.out.println("Tabs:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("  " + pager.getAdapter().getPageTitle(i));
        }
        System.out.println("Screen:");
        Screens.waitFor(() -> !Screens.texts(pager).contains("正在加载"));
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        site.stop();
    }
}

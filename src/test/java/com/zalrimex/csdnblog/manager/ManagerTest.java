/*
 * Checks two managers on Robolectric. BlogPreference reads a refresh time stored under a key in
 * the default shared preferences, and gives 0 when nothing is stored. BlogerManager is one shared
 * instance whose user and blogger ids fall back to "sample_blogger" when set to empty or null.
 */
package com.zalrimex.csdnblog.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    @Test
    public void lastFreshDateIsTheStoredLongOrZero() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0L, BlogPreference.getLastFreshDate(context, "blog_list"));
        // commit writes synchronously, so the very next read already sees 1401800000000.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("blog_list", 1401800000000L).commit();
        assertEquals(1401800000000L, BlogPreference.getLastFreshDate(context, "blog_list"));
    }

    @Test
    public void blogerManagerKeepsIdsAndFallsBack() {
        BlogerManager manager = BlogerManager.getInstance();
        assertSame(manager, BlogerManager.getInstance());
        manager.setCurrentUserID("");
        manager.setCurrentBlogerID(null);
        assertEquals("sample_blogger", manager.getCurrentUserID());
        assertEquals("sample_blogger", manager.getCurrentBlogerID());
        manager.setCurrentUserID("lin_dev");
        manager.setCurrentBlogerID("coder_wu");
        assertEquals("lin_dev", manager.getCurrentUserID());
        assertEquals("coder_wu", manager.getCurrentBlogerID());
        // The singleton outlives this test, so both ids are reset to null, which reads back as the
        // fallback, before later tests use it.
        manager.setCurrentUserID(null);
        manager.setCurrentBlogerID(null);
    }
}

/*
 * Checks each JDShareAPIUtil platform method on a Robolectric activity, where every successful
 * share ends in a started intent. ShareCalls writes the share listener's calls and the global
 * listener's state codes and success into one list. So each check compares the intent's action and
 * extras with the exact order of those calls. After each test the global listener and the SMS
 * image flag are reset, because both are static and would carry over.
 */
package com.zalrimex.csdnblog.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JDShareAPIUtilTest {

    private static final int BEGIN = JDShareAPIUtil.ID_NOTIFICATION_SHARE_BEGIN;
    private static final int SUCCESS = JDShareAPIUtil.ID_NOTIFICATION_SHARE_SUCCESS;
    private static final int VERIFY_BEGIN = JDShareAPIUtil.ID_NOTIFICATION_SHARE_VERIFY_BEGIN;

    private final ShareCalls shareCalls = new ShareCalls();
    private final List<String> calls = shareCalls.calls;
    private final JDShareListener listener = shareCalls.listener;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JDShareAPIUtil.setShareAPIListener(shareCalls.global);
    }

    @After
    public void tearDown() {
        JDShareAPIUtil.setShareAPIListener(null);
        // The SMS case switches this static flag on, so it goes back to false here.
        JDShareAPIUtil.SHARE_SMS_PIC_ENABLE = false;
    }

    private static JDShareInfo info(String content) {
        JDShareInfo info = new JDShareInfo();
        info.title = "标题";
        info.content = content;
        info.targetUrl = "http://blog.example/1";
        info.imageUrl = "http://blog.example/1.png";
        return info;
    }

    /** Checks the started send intent and the calls, then forgets both. */
    private Intent sent(String action, String... expectedCalls) {
        // getNextStartedActivity removes the intent it returns, so each check sees only the latest
        // share.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(List.of(expectedCalls), calls);
        calls.clear();
        return intent;
    }

    private static String state(int code) {
        return "state " + code;
    }

    @Test
    public void eachPlatformSendsTheWordsAndReportsSuccess() {
        JDShareAPIUtil.shareQQFriend(activity, info("内容"), listener);
        // QQ reports no BEGIN state, only SUCCESS. Then comes the share listener's success, and
        // after it the global one.
        Intent intent = sent(Intent.ACTION_SEND, state(SUCCESS), "success", "global success");
        assertEquals("标题", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is the content, a newline, then the target URL. The image URL is not
        // in it.
        assertEquals("内容\nhttp://blog.example/1", intent.getStringExtra(Intent.EXTRA_TEXT));

        JDShareAPIUtil.shareQQZone(activity, info("内容"), listener);
        sent(Intent.ACTION_SEND, state(SUCCESS), "success", "global success");

        JDShareAPIUtil.shareWeixinFriend(activity, info("内容"), listener);
        intent = sent(Intent.ACTION_SEND, state(BEGIN), state(SUCCESS), "success", "global success");
        assertEquals("内容\nhttp://blog.example/1", intent.getStringExtra(Intent.EXTRA_TEXT));

        JDShareAPIUtil.shareWeixinGroup(activity, info(""), listener);
        // Even with empty content, the subject still carries the title.
        intent = sent(Intent.ACTION_SEND, state(BEGIN), state(SUCCESS), "success", "global success");
        assertEquals("标题", intent.getStringExtra(Intent.EXTRA_SUBJECT));

        JDShareAPIUtil.shareSinaWeibo(activity, info("内容"), listener);
        // Only Sina reports VERIFY_BEGIN, ahead of BEGIN.
        intent = sent(Intent.ACTION_SEND, state(VERIFY_BEGIN), state(BEGIN), state(SUCCESS), "success", "global success");
        // Sina's text joins content and link with no newline, unlike the other platforms.
        assertEquals("内容http://blog.example/1", intent.getStringExtra(Intent.EXTRA_TEXT));

        JDShareAPIUtil.shareSms(activity, info("内容"), listener);
        intent = sent(Intent.ACTION_SENDTO, state(BEGIN), state(SUCCESS), "success", "global success");
        assertEquals("内容", intent.getStringExtra("sms_body"));
        // The image stays out while SHARE_SMS_PIC_ENABLE is false.
        assertNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        JDShareAPIUtil.SHARE_SMS_PIC_ENABLE = true;
        JDShareAPIUtil.shareSms(activity, info("内容"), listener);
        intent = sent(Intent.ACTION_SENDTO, state(BEGIN), state(SUCCESS), "success", "global success");
        assertEquals(Uri.parse("http://blog.example/1.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sinaTextWithItsLinkStaysWithin140Chars() {
        String url = "http://blog.example/" + "u".repeat(10);
        for (int length : new int[] { 109, 110, 150 }) {
            JDShareInfo info = info("字".repeat(length));
            info.targetUrl = url;
            JDShareAPIUtil.shareSinaWeibo(activity, info, listener);
            String text = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
            // With the 30-char link, 109 chars give 139 and pass whole. At 110 (a sum of 140) and
            // at 150, the content is cut to 107 chars plus "...", so the text is 107 + 3 + 30 =
            // 140.
            String expected = length < 110 ? info.content + url : "字".repeat(107) + "..." + url;
            assertEquals(expected, text);
            assertTrue(text.length() <= 140);
        }
    }

    @Test
    public void nothingIsSharedWithoutWhatAPlatformNeeds() throws Exception {
        // Two shares are expected to do nothing: a WeChat share with no image URL, and a QQ share
        // after the QQ config is gone.
        JDShareInfo noImage = info("内容");
        noImage.imageUrl = null;
        JDShareAPIUtil.shareWeixinFriend(activity, noImage, listener);

        // sConfig is a private static SparseArray keyed by platform type. Removing the TYPE_QQ
        // entry through reflection leaves QQ with no config.
        java.lang.reflect.Field config = JDShareAPIUtil.class.getDeclaredField("sConfig");
        config.setAccessible(true);
        ((SparseArray<?>) config.get(null)).remove(JDShareAPIUtil.AppConfig.TYPE_QQ);
        JDShareAPIUtil.shareQQFriend(activity, info("内容"), listener);

        // Neither case starts an intent or reports anything, not even a state code or fail.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(calls.isEmpty());
    }
}

/*
 * Checks ShareUtil on Robolectric: getShortText's 20-char cut, and the dialog that doShare opens.
 * The dialog hides its save button and shares to QQ from its QQ button. Whether a share or Back
 * closes it, it is gone once the main looper has run 200 ms.
 */
package com.zalrimex.csdnblog.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zalrimex.csdnblog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    private final ShareCalls shareCalls = new ShareCalls();
    private final List<String> calls = shareCalls.calls;
    private final JDShareListener listener = shareCalls.listener;

    @Test
    public void shortTextKeepsTwentyChars() {
        assertNull(ShareUtil.getShortText(null));
        // Exactly 20 chars stay whole. At 21 chars the text is cut to its first 20 and "..." is
        // added, giving 23.
        assertEquals("12345678901234567890", ShareUtil.getShortText("12345678901234567890"));
        assertEquals("12345678901234567890...", ShareUtil.getShortText("123456789012345678901"));
    }

    @Test
    public void dialogSharesToQqAndDismissesAfterItsSlide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The global listener is static, so it is set here to record state codes and cleared at
        // the end.
        JDShareAPIUtil.setShareAPIListener(shareCalls.global);
        ShareUtil.doShare(activity, listener);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View save = dialog.findViewById(R.id.share_save);
        assertEquals(View.INVISIBLE, save.getVisibility());
        assertFalse(save.isClickable());

        dialog.findViewById(R.id.share_qq_friends).performClick();
        // The dialog's share has no title nor link, so the QQ stand-in reports a failed state.
        assertEquals(List.of("state " + JDShareAPIUtil.ID_NOTIFICATION_SHARE_FAILED, "success", "global success"), calls);
        // The window closes once the panel has slid out.
        assertTrue(dialog.isShowing());
        // idleFor moves the main looper's clock on 200 ms and runs what falls due, which must
        // include the slide-out's close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        JDShareAPIUtil.setShareAPIListener(null);
    }

    @Test
    public void backDismissesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtil.doShare(activity, listener);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        // No global listener is set in this test, so calls holds only the share listener's calls,
        // and Back must leave it empty.
        assertTrue(calls.isEmpty());
    }
}

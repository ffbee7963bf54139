/*
 * Checks BlogListAdapter under Robolectric: how a row shows a post, and how setList, addList,
 * removeItem and clearList change its items.
 */
package com.zalrimex.csdnblog.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zalrimex.csdnblog.R;
import com.zalrimex.csdnblog.model.BlogInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlogListAdapterTest {

    private final BlogListAdapter adapter = new BlogListAdapter(RuntimeEnvironment.getApplication());

    /**
     * A post whose msg and description are its title plus a suffix, so each row's texts can be
     * matched to its title.
     */
    private static BlogInfo blog(String title, int type) {
        BlogInfo info = new BlogInfo();
        info.setTitle(title);
        info.setArticleType(type);
        info.setMsg(title + " msg");
        info.setDescription(title + " description");
        return info;
    }

    @Test
    public void rowShowsTitleTypeIconMsgAndDescription() {
        // Types 0, 1 and 2 each have their own icon; type 7 is outside them and is expected to
        // show the launcher icon.
        adapter.setList(Arrays.asList(blog("a", 0), blog("b", 1), blog("c", 2), blog("d", 7)));
        int[] icons = { R.drawable.ic_original, R.drawable.ic_translate, R.drawable.ic_repost, R.drawable.ic_launcher };
        View row = null;
        for (int i = 0; i < icons.length; i++) {
            // Each row after the first reuses the one before, as the list recycles rows.
            View next = adapter.getView(i, row, null);
            if (row != null) {
                assertSame(row, next);
            }
            row = next;
            TextView title = row.findViewById(R.id.title);
            // The i-th letter of abcd is the title of row i.
            String word = "abcd".substring(i, i + 1);
            assertEquals(word, title.getText().toString());
            assertEquals(word + " msg", ((TextView) row.findViewById(R.id.msg)).getText().toString());
            assertEquals(word + " description", ((TextView) row.findViewById(R.id.description)).getText().toString());
            // The icon is the title's left compound drawable, bounded to a square as wide as the
            // text size, e.g. 14 px text gives a 14 by 14 box.
            Drawable icon = title.getCompoundDrawables()[0];
            int size = (int) title.getTextSize();
            assertEquals(new Rect(0, 0, size, size), icon.getBounds());
            // Robolectric's shadow reports which resource the drawable was made from.
            assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
        }
    }

    @Test
    public void listCallsChangeTheRows() {
        List<BlogInfo> list = new ArrayList<BlogInfo>(Arrays.asList(blog("a", 0)));
        adapter.setList(list);
        adapter.addList(Arrays.asList(blog("b", 0), blog("c", 0)));
        assertEquals(3, adapter.getCount());
        // The list given to setList grows with addList, so the adapter holds that list itself.
        assertEquals(3, list.size());
        adapter.removeItem(0);
        assertEquals("b", ((BlogInfo) adapter.getItem(0)).getTitle());
        adapter.clearList();
        assertEquals(0, adapter.getCount());
        // removeItem on an empty adapter is expected to leave it empty without throwing.
        adapter.removeItem(0);
        assertEquals(0, adapter.getCount());
    }
}

/*
 * Feeds a list of BlogInfo entries to an Android list view. getView inflates or reuses a row,
 * looks up its three text views through ViewHolderUtil and fills them from the entry at that
 * position. The title is prefixed with an icon chosen by the article type. Callers can replace,
 * append to, clear or trim the list, but none of these calls notifyDataSetChanged, so the view
 * only shows changes once the caller refreshes it.
 */
package com.zalrimex.csdnblog.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrimex.csdnblog.R;
import com.zalrimex.csdnblog.model.BlogInfo;
import com.zalrimex.csdnblog.util.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<BlogInfo> mBlogList;

	public BlogListAdapter(Context context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		mBlogList = new ArrayList<BlogInfo>();
	}

	public void setList(List<BlogInfo> blogList) {
		// Keeps the caller's list itself rather than a copy, so later addList, clearList and
		// removeItem calls change that same list.
		mBlogList = blogList;
	}

	public void addList(List<BlogInfo> blogList) {
		mBlogList.addAll(blogList);
	}

	public void clearList() {
		mBlogList.clear();
	}

	public List<BlogInfo> getList() {
		return mBlogList;
	}

	public void removeItem(int pos) {
		// Only an empty list is skipped; an index outside 0..size-1 still throws from List.remove.
		if (mBlogList.size() > 0) {
			mBlogList.remove(pos);
		}
	}

	@Override
	public int getCount() {
		return mBlogList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBlogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id shifts after removeItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflating with a null parent means the item root's layout params are not applied.
			convertView = layoutInflater.inflate(R.layout.blog_list_item, null);
		}
		TextView msg = ViewHolderUtil.get(convertView, R.id.msg);
		TextView title = ViewHolderUtil.get(convertView, R.id.title);
		TextView description = ViewHolderUtil.get(convertView, R.id.description);

		BlogInfo info = mBlogList.get(position);
		// For a null entry the recycled row keeps its previous text.
		if (info != null) {
			title.setText(info.getTitle());
			// The icon is a square sized from the title's pixel text size, truncated to int; for
			// example, 42.7 px text gives a 42x42 icon on the left.
			title.setCompoundDrawables(getTypeDrawable((int) title.getTextSize(), info.getArticleType()), null, null, null);
			msg.setText(info.getMsg());
			description.setText(info.getDescription());
		}
		return convertView;
	}

	// article type: 0 original, 1 translated, 2 reposted
	private Drawable getTypeDrawable(int size, int articleType) {

		Drawable drawable = null;
		// Any other type, such as 3, keeps the launcher icon.
		int resid = R.drawable.ic_launcher;

		switch (articleType) {
		case 0:
			resid = R.drawable.ic_original;
			break;

		case 1:
			resid = R.drawable.ic_translate;
			break;

		case 2:
			resid = R.drawable.ic_repost;
			break;
		default:
			break;
		}

		drawable = mContext.getResources().getDrawable(resid);
		// setCompoundDrawables uses the bounds as they are, so without this the icon would have no
		// size.
		drawable.setBounds(0, 0, size, size);

		return drawable;
	}

}

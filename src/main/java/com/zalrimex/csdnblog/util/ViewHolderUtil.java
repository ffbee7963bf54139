package com.zalrimex.csdnblog.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {

	/**
	 * The child of row with the given id, looked up once and then kept in a SparseArray that is
	 * the row's tag.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View row, int id) {
		SparseArray<View> holder = (SparseArray<View>) row.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			row.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = row.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}

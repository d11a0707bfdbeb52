/*
 * Contract for one item type: it supplies a view or holder, claims items through isForViewType,
 * and binds data in convert.
 */
package com.alsavo.baseui.recyclerview.adapter;

import android.view.View;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.DDRViewHolder;

public interface ItemViewDelegate<T> {

	public View getItemView();

	public ViewHolder getDDViewHolder();

	boolean isForViewType(T item, int position);

	void convert(DDRViewHolder holder, T t, int position);
}

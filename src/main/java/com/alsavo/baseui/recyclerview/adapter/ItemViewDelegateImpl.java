/*
 * Base for ItemViewDelegate with default answers: no item view, no ViewHolder, and a match for
 * every item, so subclasses override only what they need plus convert.
 */
package com.alsavo.baseui.recyclerview.adapter;

import android.view.View;

import com.alsavo.baseui.listview.ViewHolder;

/**
 * ItemViewDelegate 的默认实现：子类给出 getItemView() 或 getDDViewHolder() 之一，以及 convert
 */
public abstract class ItemViewDelegateImpl<T> implements ItemViewDelegate<T> {

	@Override
	public View getItemView() {
		return null;
	}

	@Override
	public ViewHolder getDDViewHolder() {
		return null;
	}

	@Override
	public boolean isForViewType(T item, int position) {
		return true;
	}
}

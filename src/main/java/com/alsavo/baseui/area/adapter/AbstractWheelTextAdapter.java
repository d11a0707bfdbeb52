/*
 * Text source for WheelView, which asks for the item count and the text at each index.
 */
package com.alsavo.baseui.area.adapter;

import android.content.Context;

/**
 * 滚轮的文字数据
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);
}

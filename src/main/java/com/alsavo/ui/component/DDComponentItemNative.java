/*
 * Item component whose subclasses render from the position alone. The bean is already available in
 * mComponentBean when setData(int) runs.
 */
package com.alsavo.ui.component;

import android.content.Context;

import com.alsavo.commons.v3.style.DDComponentStyleConfig;

public abstract class DDComponentItemNative extends DDComponentItem {

	public DDComponentItemNative(Context context, DDComponentStyleConfig styleConfig) {
		super(context, styleConfig);
	}

	@Override
	public void setData(int position, Object obj) {
		super.setData(position, obj);
		setData(position);
	}

	public abstract void setData(int position);

}

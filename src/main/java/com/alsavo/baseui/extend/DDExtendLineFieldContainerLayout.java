/*
 * LinearLayout used as a row or field container in the extended area, with its orientation fixed
 * at construction.
 */
package com.alsavo.baseui.extend;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 扩展区域的行容器 / 字段容器
 */
public class DDExtendLineFieldContainerLayout extends LinearLayout {

	public DDExtendLineFieldContainerLayout(Context context, int orientation) {
		super(context);
		setOrientation(orientation);
	}
}

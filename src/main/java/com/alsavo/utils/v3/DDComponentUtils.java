package com.alsavo.utils.v3;

import android.content.Context;

import com.alsavo.ui.component.DDComponentWidget;

public class DDComponentUtils {
	public static DDComponentWidget getComponentWidget(Context ctx, String url) {
		return null;
	}
}

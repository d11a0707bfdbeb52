/*
 * Builds a component widget from a style file url by handing the call to DDComponentController.
 */
package com.alsavo.utils.v3;

import android.content.Context;

import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.ui.component.DDComponentWidget;

public class DDComponentUtils {
	public static DDComponentWidget getComponentWidget(Context ctx, String url) {
		return DDComponentController.getComponentWidgetByStyleFile(ctx, url);
	}
}

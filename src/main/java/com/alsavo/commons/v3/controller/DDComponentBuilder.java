/*
 * Base builder whose two-argument getComponent returns null; the five-argument overload ignores
 * module, top and reLayout and hands off to it.
 */
package com.alsavo.commons.v3.controller;

import android.content.Context;

import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.config.DDComponentConfig;

public class DDComponentBuilder {
	public Object getComponent(Context ct, DDComponentConfig config) {
		return null;
	}
	
	public Object getComponent(Context ct, DDComponentConfig config, DDModule module, int top, int reLayout) {
		// Only ct and config are passed on, so overriding the two-argument form changes what both
		// overloads return.
		return getComponent(ct, config);
	}
}

/*
 * Builder with a container getter and a component getter that both return null, whatever arguments
 * are given.
 */
package com.alsavo.commons.v3.controller;

import android.content.Context;

import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.config.DDComponentConfig;

public class DDComponentCommonBuilder {
	public Object getContainer() {
		return null;
	}
	
	public Object getComponent(Context ct, DDComponentConfig config, DDModule module, int top, int reLayout) {
		return null;
	}
}

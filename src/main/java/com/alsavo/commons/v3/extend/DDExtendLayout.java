/*
 * Holds widget-id lists for up, middle and down rows. getExtendLayout turns them into the older
 * config DDExtendLayout: it looks up each id's style JSON through DDComponentController, parses
 * that JSON into a DDExtendLine and adds each line's converted form. The result is cached in
 * __extendLayout, so later calls return the first build even if the id lists, context or config
 * differ.
 */
package com.alsavo.commons.v3.extend;

import android.content.Context;
import android.text.TextUtils;

import com.alsavo.commons.v3.config.DDComponentStyleBase;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.utils.DDJsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DDExtendLayout implements Serializable {
	
	public ArrayList<String> up;
	public ArrayList<String> middle;
	public ArrayList<String> down;
	public int showType;
	public int onFather;
	
	public ArrayList<DDExtendLine> __up;
	public ArrayList<DDExtendLine> __middle;
	public ArrayList<DDExtendLine> __down;
	public com.alsavo.commons.config.DDExtendLayout __extendLayout;
	
	/**
	 * Reads only the id lists, not the converted ones; a null or empty list counts as empty, and
	 * any single id makes the layout non-empty.
	 */
	public boolean isEmpty() {
		boolean isEmpty = true;
		if (up != null && up.size() > 0) {
			isEmpty = false;
		} else if (middle != null && middle.size() > 0) {
			isEmpty = false;
		} else if (down != null && down.size() > 0) {
			isEmpty = false;
		}
		return isEmpty;
	}
	
	public com.alsavo.commons.config.DDExtendLayout getExtendLayout(Context ct, DDComponentStyleBase config) {
		// Built once; because of this cache, ct and config matter only on the first call.
		if (__extendLayout == null) {
			__extendLayout = new com.alsavo.commons.config.DDExtendLayout();
			
			// Stored as a decimal string, so showType 2 becomes "2".
			__extendLayout.showType = String.valueOf(showType);
			
			// When up is null or empty, the output up stays unset instead of becoming an empty
			// list.
			if (up != null && !up.isEmpty()) {
				__extendLayout.up = new ArrayList<>();
				for (String lineWidgetId : up) {
					String lineJson = DDComponentController.getStyleConfigJson(ct, config, lineWidgetId);
					// An id with no JSON, or JSON that does not parse, is dropped, so the output
					// list can be shorter than up or even empty.
					if (!TextUtils.isEmpty(lineJson)) {
						DDExtendLine extendLine = DDJsonUtils.parseBean(lineJson, DDExtendLine.class);
						if (extendLine != null) {
							// The line converts with the same ct and config and caches its own
							// result too.
							__extendLayout.up.add(extendLine.getExtendLine(ct, config));
						}
					}
				}
			}
			// Same lookup, parse and skip rules as for up, filling middle.
			if (middle != null && !middle.isEmpty()) {
				__extendLayout.middle = new ArrayList<>();
				for (String lineWidgetId : middle) {
					String lineJson = DDComponentController.getStyleConfigJson(ct, config, lineWidgetId);
					if (!TextUtils.isEmpty(lineJson)) {
						DDExtendLine extendLine = DDJsonUtils.parseBean(lineJson, DDExtendLine.class);
						if (extendLine != null) {
							__extendLayout.middle.add(extendLine.getExtendLine(ct, config));
						}
					}
				}
			}
			// Same rules again for down.
			if (down != null && !down.isEmpty()) {
				__extendLayout.down = new ArrayList<>();
				for (String lineWidgetId : down) {
					String lineJson = DDComponentController.getStyleConfigJson(ct, config, lineWidgetId);
					if (!TextUtils.isEmpty(lineJson)) {
						DDExtendLine extendLine = DDJsonUtils.parseBean(lineJson, DDExtendLine.class);
						if (extendLine != null) {
							__extendLayout.down.add(extendLine.getExtendLine(ct, config));
						}
					}
				}
			}
		}
		return __extendLayout;
	}
}

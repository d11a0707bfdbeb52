/*
 * Describes one row as left, center and right widget-id lists plus margin and padding.
 * getExtendLine builds the older config DDExtendLine once and caches it in the private
 * __extendLine. It copies spacing as strings, picks the line count and resolves each id, trying a
 * style config found by view id first and falling back to parsing the id's JSON as a
 * DDExtendField.
 */
package com.alsavo.commons.v3.extend;

import android.content.Context;
import android.text.TextUtils;

import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyleBase;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.style.DDStyleConfig;
import com.alsavo.commons.v3.utils.DDJsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DDExtendLine implements Serializable {
	public int lineNum;
	public int realLineNum;
	
	public ArrayList<String> left;
	public ArrayList<String> center;
	public ArrayList<String> right;
	
	public ArrayList<DDExtendField> __left;
	public ArrayList<DDExtendField> __center;
	public ArrayList<DDExtendField> __right;
	
	public DDMargins padding;
	public DDMargins margin;
	
	private com.alsavo.commons.config.DDExtendLine __extendLine;
	
	/**
	 * Checks left, then right, then center; any one non-empty list makes the row non-empty, and
	 * null counts as empty.
	 */
	public boolean isEmpty() {
		boolean isEmpty = true;
		if (left != null && left.size() > 0) {
			isEmpty = false;
		} else if (right != null && right.size() > 0) {
			isEmpty = false;
		} else if (center != null && center.size() > 0) {
			isEmpty = false;
		}
		return isEmpty;
	}
	
	public com.alsavo.commons.config.DDExtendLine getExtendLine(Context ct, DDComponentStyleBase config) {
		// Later calls return this first result, ignoring new ct, config or list contents.
		if (__extendLine == null) {
			__extendLine = new com.alsavo.commons.config.DDExtendLine();
			// All four margin sides are copied as strings, e.g. left 8 becomes "8"; with no margin
			// these output fields are left untouched.
			if (margin != null) {
				__extendLine.marginLeft = String.valueOf(margin.left);
				__extendLine.marginTop = String.valueOf(margin.top);
				__extendLine.marginRight = String.valueOf(margin.right);
				__extendLine.marginBottom = String.valueOf(margin.bottom);
			}
			// Only top and bottom padding are carried over; left and right padding are not copied.
			if (padding != null) {
				__extendLine.paddingTop = String.valueOf(padding.top);
				__extendLine.paddingBottom = String.valueOf(padding.bottom);
			}
			// A lineNum of exactly 1 is kept; any other value, including 0, is replaced by
			// realLineNum, so lineNum 3 with realLineNum 2 yields "2".
			if (lineNum == 1) {
				__extendLine.lineNum = String.valueOf(lineNum);
			} else {
				__extendLine.lineNum = String.valueOf(realLineNum);
			}
			
			if (left != null && !left.isEmpty()) {
				__extendLine.newLeft = new ArrayList<>();
				for (String fieldWidgetId : left) {
					// A style config found by view id wins, and its JSON is then never read for
					// this id.
					DDStyleConfig ddStyleConfig = DDComponentController.getStyleConfigByViewId(ct, config, fieldWidgetId);
					if (ddStyleConfig != null) {
						__extendLine.newLeft.add(ddStyleConfig);
					} else {
						// Fallback path. An id with neither a style config nor parseable JSON is
						// dropped, so newLeft keeps the id order but may hold fewer entries than
						// left.
						String fieldJson = DDComponentController.getStyleConfigJson(ct, config, fieldWidgetId);
						if (!TextUtils.isEmpty(fieldJson)) {
							DDExtendField extendFeild = DDJsonUtils.parseBean(fieldJson, DDExtendField.class);
							if (extendFeild != null) {
								// newLeft can mix entries from both sources in one list.
								__extendLine.newLeft.add(extendFeild.getExtendFeild());
							}
						}
					}
				}
			}
			// Same precedence and skip rules as for left, filling newCenter.
			if (center != null && !center.isEmpty()) {
				__extendLine.newCenter = new ArrayList<>();
				for (String fieldWidgetId : center) {
					DDStyleConfig ddStyleConfig = DDComponentController.getStyleConfigByViewId(ct, config, fieldWidgetId);
					if (ddStyleConfig != null) {
						__extendLine.newCenter.add(ddStyleConfig);
					} else {
						String fieldJson = DDComponentController.getStyleConfigJson(ct, config, fieldWidgetId);
						if (!TextUtils.isEmpty(fieldJson)) {
							DDExtendField extendFeild = DDJsonUtils.parseBean(fieldJson, DDExtendField.class);
							if (extendFeild != null) {
								__extendLine.newCenter.add(extendFeild.getExtendFeild());
							}
						}
					}
				}
			}
			// Same precedence and skip rules again, filling newRight.
			if (right != null && !right.isEmpty()) {
				__extendLine.newRight = new ArrayList<>();
				for (String fieldWidgetId : right) {
					DDStyleConfig ddStyleConfig = DDComponentController.getStyleConfigByViewId(ct, config, fieldWidgetId);
					if (ddStyleConfig != null) {
						__extendLine.newRight.add(ddStyleConfig);
					} else {
						String fieldJson = DDComponentController.getStyleConfigJson(ct, config, fieldWidgetId);
						if (!TextUtils.isEmpty(fieldJson)) {
							DDExtendField extendFeild = DDJsonUtils.parseBean(fieldJson, DDExtendField.class);
							if (extendFeild != null) {
								__extendLine.newRight.add(extendFeild.getExtendFeild());
							}
						}
					}
				}
			}
		}
		return __extendLine;
	}
}

/*
 * Describes one row of extended fields with margins, paddings and six untyped item lists: left,
 * center, right and their new-prefixed counterparts.
 */
package com.alsavo.commons.config;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 扩展字段的一行：左、中、右三组字段（DDExtendFeild 或样式对象）
 */
public class DDExtendLine implements Serializable {
	public String lineNum;
	public String marginLeft;
	public String marginTop;
	public String marginRight;
	public String marginBottom;
	public String paddingTop;
	public String paddingBottom;
	public ArrayList<Object> left;
	public ArrayList<Object> center;
	public ArrayList<Object> right;
	public ArrayList<Object> newLeft;
	public ArrayList<Object> newCenter;
	public ArrayList<Object> newRight;

	/**
	 * True only when all six lists are null or empty, so a line with items only in newRight, for
	 * example, is not empty.
	 */
	public boolean isEmpty() {
		return isEmpty(left) && isEmpty(center) && isEmpty(right)
				&& isEmpty(newLeft) && isEmpty(newCenter) && isEmpty(newRight);
	}

	private static boolean isEmpty(ArrayList<Object> list) {
		return list == null || list.isEmpty();
	}
}

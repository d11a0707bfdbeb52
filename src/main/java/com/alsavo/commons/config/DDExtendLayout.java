/*
 * Groups extended-field rows into up, middle and down lists, with a show type and a placement
 * code; isEmpty is true only when all three groups are null or have no rows.
 */
package com.alsavo.commons.config;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 扩展字段布局：上、中、下三组行
 */
public class DDExtendLayout implements Serializable {
	public String showType;
	/** 所在位置：1 拼接，2 索引图上，3 列表项上 */
	public String onFather;
	public ArrayList<DDExtendLine> up;
	public ArrayList<DDExtendLine> middle;
	public ArrayList<DDExtendLine> down;

	public boolean isEmpty() {
		return (up == null || up.isEmpty()) && (middle == null || middle.isEmpty()) && (down == null || down.isEmpty());
	}
}

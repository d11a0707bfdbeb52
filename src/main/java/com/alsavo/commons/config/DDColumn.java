/*
 * Serializable holder of style values for a column bar (sizes, background and text colors, cursor
 * style and spacing), with no logic.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 栏目（子模块切换栏）
 */
public class DDColumn implements Serializable {
	public int style;
	public int height;
	public int textSize;
	public DDColor bg;
	public DDColor bgColor;
	public DDColor cursorColor;
	public int cursorType;
	public DDColor textNorColor;
	public DDColor textCurColor;
	public boolean isSplit;
	public boolean isVisiable;
	public int space;
}

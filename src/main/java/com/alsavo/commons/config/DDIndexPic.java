/*
 * Settings for an index picture: visibility and its default, an optional mask colour, size and
 * scale values, and one radius per corner.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 索引图
 */
public class DDIndexPic implements Serializable {
	public boolean isVisiable;
	public boolean defaultIsVisiable;
	public boolean isMask;
	public DDColor maskBg;
	public int width;
	public int height;
	public float whScale;
	public float fatherScale;
	public float leftTopRadius;
	public float rightTopRadius;
	public float rightBottomRadius;
	public float leftBottomRadius;
}

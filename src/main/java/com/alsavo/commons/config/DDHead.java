/*
 * Settings for the header image: visibility, background, width-to-height scale, a title text style
 * and margins.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 头部大图
 */
public class DDHead implements Serializable {
	public boolean isVisiable;
	public DDColor bg;
	public float whScale;
	public DDText title;
	public String marginLeft;
	public String marginTop;
	public String marginRight;
	public String marginBottom;
}

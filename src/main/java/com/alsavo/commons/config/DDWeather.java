/*
 * Weather widget settings: style number, background colour and four integer margins.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 天气
 */
public class DDWeather implements Serializable {
	public int style;
	public DDColor bg;
	public int marginLeft;
	public int marginTop;
	public int marginRight;
	public int marginBottom;
}

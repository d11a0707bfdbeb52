/*
 * Flip-roll settings: roll style, roll time and width-to-height scale.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 翻转滚动
 */
public class DDOverTurn implements Serializable {
	public int rollStyle;
	public int rollTime;
	public float whScale;
}

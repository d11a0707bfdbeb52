/*
 * Style values for a divider line: background colour, float height and four margins kept as
 * strings.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 分割线
 */
public class DDDivider implements Serializable {
	public DDColor bg;
	public float height;
	public String marginLeft;
	public String marginTop;
	public String marginRight;
	public String marginBottom;
}

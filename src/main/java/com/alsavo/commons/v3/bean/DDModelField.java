/*
 * Field of a content model: its key and whether a value for it is required.
 */
package com.alsavo.commons.v3.bean;

import java.io.Serializable;

/**
 * 内容模型的字段
 */
public class DDModelField implements Serializable {
	public String key;
	public boolean required;
}

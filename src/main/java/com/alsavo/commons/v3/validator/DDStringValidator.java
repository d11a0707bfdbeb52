/*
 * Run-time annotation for fields and methods that holds a default string. The value has no default
 * of its own, so every use must supply one.
 */
package com.alsavo.commons.v3.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 样式字段的默认值（字符串）：json 中没有该字段时使用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface DDStringValidator {
	String defaultValue();
}

/*
 * Run-time annotation for fields and methods. It gives the default value of each margin side (top,
 * right, bottom, left), and each side is 0 unless set.
 */
package com.alsavo.commons.v3.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 边距字段的默认值：json 中没有该字段时使用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface DDMarginValidator {
	int defaultTopValue() default 0;

	int defaultRightValue() default 0;

	int defaultBottomValue() default 0;

	int defaultLeftValue() default 0;
}

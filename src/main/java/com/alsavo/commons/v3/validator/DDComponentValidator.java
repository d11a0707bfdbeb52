/*
 * Type annotation kept at run time, so its required name and its optional description (empty by
 * default) can be read by reflection.
 */
package com.alsavo.commons.v3.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 组件、控件、容器的名字：DDComponentController 按名字创建
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DDComponentValidator {
	String name();

	String description() default "";
}

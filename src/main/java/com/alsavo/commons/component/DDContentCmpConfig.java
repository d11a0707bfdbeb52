package com.alsavo.commons.component;

import java.io.Serializable;

/**
 * html 标签对应的原生控件的配置
 */
public class DDContentCmpConfig implements Serializable {
}

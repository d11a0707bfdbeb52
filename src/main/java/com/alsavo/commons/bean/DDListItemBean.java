/*
 * Serializable list entry holding a content id and an external link.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;

/**
 * 列表项：内容 id 和外链
 */
public class DDListItemBean implements Serializable {
    public String id;
    public String outlink;
}

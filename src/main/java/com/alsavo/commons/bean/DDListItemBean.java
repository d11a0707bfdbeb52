package com.alsavo.commons.bean;

import java.io.Serializable;

/**
 * 列表条目：打开详情时传入的内容 id，outlink 为外链
 */
public class DDListItemBean implements Serializable {
    public String id;
    public String outlink;
}

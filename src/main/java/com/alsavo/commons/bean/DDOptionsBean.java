package com.alsavo.commons.bean;

import java.io.Serializable;

/**
 * 列表容器中一个子容器（一页列表）的选项
 */
public class DDOptionsBean implements Serializable {
}

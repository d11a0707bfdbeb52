/*
 * Wraps a component config with either one content item or a list of child component beans;
 * getCount reports the child count, zero when cmpItems is null.
 */
package com.alsavo.commons.v2.bean;

import com.alsavo.commons.v2.config.DDComponentConfig;

import java.io.Serializable;
import java.util.List;

/**
 * 组件数据：组件配置及其内容（单条内容 item，或容器的子组件 cmpItems）
 */
public class DDComponentBean implements Serializable {
	public DDComponentConfig config;
	public DDContentBean item;
	public List<DDComponentBean> cmpItems;

	public DDComponentBean(DDComponentConfig config) {
		this.config = config;
	}

	public int getCount() {
		return cmpItems == null ? 0 : cmpItems.size();
	}

	public DDContentBean getItem() {
		return item;
	}
}

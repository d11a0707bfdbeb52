package com.alsavo.commons.v3.style;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 样式配置的父类：由 DDComponentController 从样式 json 解析，
 * getMappingComponentCfg 把样式映射为旧的配置 DDComponentCfg
 */
public class DDStyleConfig implements Serializable {
	protected DDComponentCfg componentCfg = new DDComponentCfg();
	protected int itemCount;
	/** 样式所在文件中的控件样式（id -> json），供按 id 查找子控件样式 */
	public transient JsonObject widgets;

	public DDComponentCfg getMappingComponentCfg(Context context) {
		return componentCfg;
	}
}

/*
 * Container base that loads the module's DDComponentConfig in onCreate through
 * DDComponentController, but only for subclasses whose isNewComponent returns true. It uses the
 * module and mContext set up by the base fragment.
 */
package com.alsavo.baseui.container;

import android.os.Bundle;

import com.alsavo.baseui.base.DDBaseModuleFragment;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v3.controller.DDComponentController;

/**
 * 容器基类：参数中的模块（"module"）及其导航栏（DDBaseModuleFragment），新组件容器读取模块的组件配置
 */
public abstract class DDContainerBase extends DDBaseModuleFragment {
	/** 模块的组件配置（新组件） */
	protected DDComponentConfig component;
	/** 列表配置（旧组件） */
	protected DDListConfig listConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isNewComponent()) {
			component = DDComponentController.getComponentConfig(mContext, module);
		}
	}

	/**
	 * 是否为新组件容器（按模块的组件配置创建）
	 */
	protected boolean isNewComponent() {
		// Default false leaves component null.
		return false;
	}
}

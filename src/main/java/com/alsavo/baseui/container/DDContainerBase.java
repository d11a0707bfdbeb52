package com.alsavo.baseui.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v3.controller.DDComponentController;

/**
 * 容器基类：参数中的模块（"module"），新组件容器读取模块的组件配置
 */
public abstract class DDContainerBase extends Fragment {
	protected Context mContext;
	protected DDModule module;
	/** 模块的组件配置（新组件） */
	protected DDComponentConfig component;
	/** 列表配置（旧组件） */
	protected DDListConfig listConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		if (getArguments() != null) {
			module = (DDModule) getArguments().getSerializable("module");
		}
		if (isNewComponent()) {
			component = DDComponentController.getComponentConfig(mContext, module);
		}
	}

	/**
	 * 是否为新组件容器（按模块的组件配置创建）
	 */
	protected boolean isNewComponent() {
		return false;
	}
}

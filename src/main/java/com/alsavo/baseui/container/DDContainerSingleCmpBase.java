/*
 * Container base that binds one component: after the superclass creation step, it looks up the
 * component config for the UI name a subclass returns and uses that config's style as listConfig.
 */
package com.alsavo.baseui.container;

import android.os.Bundle;
import android.text.TextUtils;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.v2.config.DDComponentConfig;

/**
 * 单个组件虚容器基类
 */
public abstract class DDContainerSingleCmpBase extends DDContainerBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (component != null) {
			// 获取当前容器需要绑定的组件名字
			String name = getSingleComponentName();
			// With a null component, an empty name or no matching config, listConfig keeps its
			// earlier value. A style that is not a DDListConfig makes the cast throw
			// ClassCastException.
			if (!TextUtils.isEmpty(name)) {
				DDComponentConfig config = component.getComponentConfigByComponentUI(name);
				if (config != null) {
					listConfig = (DDListConfig) config.style;
				}
			}
		}
	}

	@Override
	protected boolean isNewComponent() {
		// 新建组件
		return true;
	}

	/**
	 * 获取当前容器需要绑定的组件名字
	 */
	protected abstract String getSingleComponentName();
}

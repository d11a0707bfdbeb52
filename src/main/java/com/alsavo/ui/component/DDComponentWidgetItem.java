/*
 * Widget that shows one value taken from the content bean by the key in its style config.
 * setViewStyle reads the key and applies the default value. setData then looks up the key and
 * passes any non-empty value to the subclass.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.text.TextUtils;

import com.alsavo.base.log.MLog;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidget;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetItem;

/**
 * 按key从内容中取值并填充的组件父类
 */
public abstract class DDComponentWidgetItem extends DDComponentWidget {
	protected DDComponentStyleConfigWidgetItem mStyleConfig;
	protected DDContentBean mDDContentBean;

	protected String key;
	protected Object value;

	public DDComponentWidgetItem(Context context, DDComponentStyleConfigWidgetItem styleConfig) {
		super(context, styleConfig);
	}

	@Override
	protected void setViewStyle(DDComponentStyleConfigWidget styleConfig) {
		super.setViewStyle(styleConfig);

		mStyleConfig = (DDComponentStyleConfigWidgetItem) styleConfig;
		this.key = mStyleConfig.key;

		// The default is shown as soon as the view is styled, before any data arrives.
		setDefaultValue(mStyleConfig.defaultValue);
	}

	@Override
	public void setData(DDComponentBean bean) {
		super.setData(bean);
		// With no key configured, the widget keeps its default value.
		if (TextUtils.isEmpty(mStyleConfig.key)) return;
		if (mComponentBean != null) {
			mDDContentBean = mComponentBean.item;
			if (mDDContentBean != null) {
				String value = mDDContentBean.getValue(mStyleConfig.key);
				// An empty or missing value leaves the current, possibly default, value displayed.
				if (!TextUtils.isEmpty(value)) {
					setData(value);
				}
			} else {
				MLog.logE("DDComponentWidgetItem setData ——> mComponentBean is null");
			}
		} else {
			MLog.logE("DDComponentWidgetItem setData ——> mComponentBean is null");
		}
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	protected abstract void setData(String value);

	protected abstract void setDefaultValue(Object defaultValue);
}

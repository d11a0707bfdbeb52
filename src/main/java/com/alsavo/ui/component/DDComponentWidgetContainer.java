/*
 * Widget that contains child widgets keyed by id. It passes its WidgetEvent to every child, both
 * to those present when setEvent is called and to those added later. setData extracts the content
 * bean and hands it to an abstract overload.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.text.TextUtils;

import com.alsavo.callback.WidgetEvent;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidget;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetContainer;

import java.util.HashMap;
import java.util.Set;

public abstract class DDComponentWidgetContainer extends DDComponentWidget {
	protected DDComponentStyleConfigWidget mStyleConfig;
	protected HashMap<String, DDComponentWidget> childMap; // 容纳其内包含的组件
	protected DDContentBean mDDContentBean;
	protected DDComponentWidgetContainer parent;


	public DDComponentWidgetContainer(Context context, DDComponentStyleConfigWidgetContainer styleConfig) {
		super(context, styleConfig);
		this.mStyleConfig = styleConfig;
		childMap = new HashMap<>();
	}

	@Override
	public void setData(DDComponentBean bean) {
		super.setData(bean);
		// A bean with a null item passes null to the subclass.
		mDDContentBean = bean.item;
		setData(mDDContentBean);
	}

	public abstract void setData(DDContentBean bean);

	@Override
	public void setEvent(WidgetEvent event) {
		super.setEvent(event);
		// Children added after this point get the event from addChildWidget instead.
		setChildEvent();
	}

	protected void setChildEvent() {
		if (!childMap.isEmpty()) {
			Set<String> keys = childMap.keySet();
			for (String key : keys) {
				childMap.get(key).setEvent(event);
			}
		}
	}

	protected void addChildWidget(DDComponentWidget mDDComponentWidget) {
		// A null widget is ignored without error.
		if (mDDComponentWidget != null) {
			String id = mDDComponentWidget.getId();
			if (TextUtils.isEmpty(id)) {
				throw new RuntimeException("widget id can't be null!");
			}
			// A second child with the same id replaces the first in the map.
			childMap.put(mDDComponentWidget.getId(), mDDComponentWidget);

			// A child added before setEvent receives null here and gets the real event when
			// setEvent is called.
			mDDComponentWidget.setEvent(event);
		}
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap<String, DDComponentWidget> getChildMap() {
		return childMap;
	}
}

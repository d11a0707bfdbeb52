/*
 * Manages up to three component widgets: tile, index picture float and item float. Each is built
 * from a style-file url and added to a container the caller supplies. Each init method replaces
 * its slot's previous widget, first detaching the old holder view from its parent, and does
 * nothing on a null or empty url. setData stores one bean and pushes it to every widget created so
 * far. A widget created after setData gets no data until setData is called again.
 */
package com.alsavo.utils.v3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.ui.component.DDComponentWidget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DDExtendUtils {
	private DDComponentBean mComponentBean;
	private Context mContext;
	private DDComponentWidget tileComponentWidget;
	private DDComponentWidget indexPicComponentWidget;
	private DDComponentWidget itemComponentWidget;

	public DDExtendUtils(Context context) {
		this.mContext = context;
	}

	public void initTileWidget(ViewGroup tileWidgetContainer, String url) {
		if (!TextUtils.isEmpty(url)) {
			removeWidgetView(tileComponentWidget);
			tileComponentWidget = DDComponentUtils.getComponentWidget(getContext(), url);
			tileWidgetContainer.addView(tileComponentWidget.holder);
			handleTileExtend(tileWidgetContainer);
		}
	}

	/**
	 * Looks up a public isBottomEmpty method by reflection, since the widget type is not known to
	 * declare it. True shrinks the container to wrap content and false stretches it to match
	 * parent. If the method is missing or throws, the stack trace is printed and the container
	 * keeps its current size.
	 */
	private void handleTileExtend(ViewGroup tileWidgetContainer) {
		Method isEmptyTileMethod;
		try {
			isEmptyTileMethod = tileComponentWidget.getClass().getMethod("isBottomEmpty");
			boolean isEmpty = (Boolean) isEmptyTileMethod.invoke(tileComponentWidget);
			if (isEmpty) {
				DDViewUtils.requestLayoutViewWrapContent(tileWidgetContainer);
			} else {
				DDViewUtils.requestLayoutViewMatchParent(tileWidgetContainer);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public void initIndexPicFloatWidget(ViewGroup indexPicFloatWidget, String url) {
		if (!TextUtils.isEmpty(url)) {
			removeWidgetView(indexPicComponentWidget);
			indexPicComponentWidget = DDComponentUtils.getComponentWidget(getContext(), url);
			indexPicFloatWidget.addView(indexPicComponentWidget.holder);
		}
	}

	public void initItemFloatWidget(ViewGroup itemFloatWidgetContainer, String url) {
		if (!TextUtils.isEmpty(url)) {
			removeWidgetView(itemComponentWidget);
			itemComponentWidget = DDComponentUtils.getComponentWidget(getContext(), url);
			itemFloatWidgetContainer.addView(itemComponentWidget.holder);
		}
	}

	/**
	 * Slots whose widget is still null are skipped.
	 */
	public void setData(DDComponentBean componentBean) {
		mComponentBean = componentBean;
		setComponentData(tileComponentWidget);
		setComponentData(indexPicComponentWidget);
		setComponentData(itemComponentWidget);
	}

	private void removeWidgetView(DDComponentWidget widget) {
		if (!isNull(widget)) {
			removeViewIfViewParentExist(widget.holder);
		}
	}

	/**
	 * Does nothing for a null view or for a view that has no parent.
	 */
	private void removeViewIfViewParentExist(View view) {
		if (!isNull(view)) {
			if (!isNull(view.getParent())) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}

	private boolean isNull(Object obj) {
		return obj == null;
	}

	private void setComponentData(DDComponentWidget componentWidget) {
		if (componentWidget != null)
			componentWidget.setData(mComponentBean);
	}

	private Context getContext() {
		return mContext;
	}

}

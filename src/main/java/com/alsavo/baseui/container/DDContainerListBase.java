/*
 * List container that gives the fragment an empty FrameLayout. On the first onStart after each
 * view creation, it fills that layout with the sub-container from getSubContainer. onDestroyView
 * drops the sub-container so a rebuilt view gets a fresh one.
 */
package com.alsavo.baseui.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.bean.DDOptionsBean;

/**
 * 列表容器基类：显示时（onStart，子类已准备好参数）创建子容器 T 并铺满容器
 */
public abstract class DDContainerListBase<T extends View> extends DDContainerBase {
	private static final String TAG = "DDContainerListBase";

	protected FrameLayout mContentLayout;
	protected T mSubContainer;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mContentLayout = new FrameLayout(mContext);
		return mContentLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs every time the fragment becomes visible, so the null check builds the
		// sub-container only once per view.
		if (mSubContainer == null) {
			// The module's uiPaddingBottom is scaled with to320 and applied as the sub-container's
			// bottom padding. No module means 0.
			int paddingBottom = module == null ? 0 : DDScreenUtils.to320(module.uiPaddingBottom);
			mSubContainer = getSubContainer(mActionBar, new DDOptionsBean(), 0, 0, paddingBottom);
			DDLog.d(TAG, getContainerType(), " 子容器 >>> ", mSubContainer);
			if (mSubContainer != null) {
				mSubContainer.setPadding(0, 0, 0, paddingBottom);
				mContentLayout.addView(mSubContainer, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mSubContainer = null;
	}

	/**
	 * 容器类型（与组件配置中的 container_type 相同）
	 */
	protected String getContainerType() {
		return component == null ? null : component.container_type;
	}

	/**
	 * 第 position 个子容器
	 */
	public abstract T getSubContainer(DDActionBar actionBar, DDOptionsBean option, int position, int paddingTop, int paddingBottom);
}

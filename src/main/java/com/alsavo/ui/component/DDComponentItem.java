/*
 * Item component that wraps the subclass view in a shared root layout with a content root and a
 * divider, then styles both from the constructor's DDComponentStyleConfig. setViewStyle reaches
 * DDComponent's build step, which calls the final getViewHolder here. That method gets the
 * subclass view, inserts it into the root and matches the sizes. Padding, margin, background and
 * divider are then applied.
 */
package com.alsavo.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.base.log.MLog;
import com.alsavo.commons.v3.style.DDComponentStyleConfig;
import com.alsavo.commons.v3.style.DDStyleConfig;
import com.alsavo.component.R;
import com.alsavo.widget.v3.DDComponentRootView;
import com.alsavo.widget.v3.DDDividerLayout;

public abstract class DDComponentItem extends DDComponent {
	protected DDComponentRootView crv_item_root;
	protected DDDividerLayout dl_item_divider;

	protected DDComponentStyleConfig styleConfig;

	public DDComponentItem(Context context, DDComponentStyleConfig styleConfig) {
		super(context);
		this.styleConfig = styleConfig;
	}


	/**
	 * The private styling helpers read the styleConfig field set in the constructor, not this
	 * argument.
	 */
	protected void setViewStyle(DDComponentStyleConfig styleConfig) {
		super.setViewStyle(styleConfig);

		// Styling runs on every call, even when super skipped building because holder already
		// existed.
		if (holder != null) {
			if (crv_item_root != null) {
				setLayoutPadding();
				setLayoutMargin();
				setLayoutBackground();
			}
			if (dl_item_divider != null) {
				initDivider();
			}
		}
	}


	@Override
	protected final View getViewHolder(DDStyleConfig styleConfig) {
		// The cast throws if the config is not a DDComponentStyleConfig.
		View itemView = getViewHolder((DDComponentStyleConfig) styleConfig);
		ViewGroup rootView = (ViewGroup) inflate(R.layout.dd_component_item_root);

		crv_item_root = (DDComponentRootView) rootView.findViewById(R.id.crv_item_root);
		dl_item_divider = (DDDividerLayout) rootView.findViewById(R.id.dl_item_divider);

		crv_item_root.addView(itemView);

		// Makes the root and the content root take the item view's width and height, for example a
		// 120px-high item gives a 120px-high root.
		requestLayoutRootView(itemView, rootView);

		return rootView;

	}

	private void requestLayoutRootView(View itemView, ViewGroup rootView) {
		ViewGroup.LayoutParams itemViewLp = itemView.getLayoutParams();
		// An item view without layout params leaves the sizes from the root layout as they are.
		// The root params are non-null because inflate used a parent.
		if (itemViewLp != null) {
			ViewGroup.LayoutParams rootViewLp = rootView.getLayoutParams();
			ViewGroup.LayoutParams cRVItemViewLp = crv_item_root.getLayoutParams();
			rootViewLp.width = itemViewLp.width;
			cRVItemViewLp.width = itemViewLp.width;

			rootViewLp.height = itemViewLp.height;
			cRVItemViewLp.height = itemViewLp.height;

			rootView.requestLayout();
			crv_item_root.requestLayout();
		}
	}


	protected abstract View getViewHolder(DDComponentStyleConfig styleConfig);

	private void setLayoutPadding() {
		if (styleConfig != null && styleConfig.itemPadding != null) {
			crv_item_root.setPadding(styleConfig.itemPadding);
		} else {
			// A missing padding only logs a warning, and the item keeps the layout's default
			// padding.
			MLog.logW("组件没有设置padding。class:" + getClass().getSimpleName());
		}
	}


	private void setLayoutMargin() {
		if (styleConfig != null && styleConfig.itemMargin != null) {
			crv_item_root.setMargin(styleConfig.itemMargin);
		} else {
			MLog.logW("组件没有设置margin。class:" + getClass().getSimpleName());
		}
	}

	@SuppressLint("NewApi")
	private void setLayoutBackground() {
		if (styleConfig != null) {
			crv_item_root.setBackground(styleConfig.getBackground());
		} else {
			MLog.logW("组件没有设置Background。class:" + getClass().getSimpleName());
		}
	}


	private void initDivider() {
		if (styleConfig != null) {
			if (styleConfig.dividerMargin != null) {
				// Zeroes the vertical divider margins on the config object itself, so every later
				// reader of this config sees them as 0.
				styleConfig.dividerMargin.top = 0;
				styleConfig.dividerMargin.bottom = 0;
				dl_item_divider.setMargins(styleConfig.dividerMargin);
			}
			if (styleConfig.dividerColor != null) {
				dl_item_divider.setDividerBackgroundColor(styleConfig.dividerColor);
			}
			if (styleConfig.dividerDrawable != null) {
				int drawableResId = getDrawableResId(styleConfig.dividerDrawable.image);
				// 0 means no drawable matched the name, and the divider then keeps its background.
				if (drawableResId != 0) {
					dl_item_divider.setDividerBackground(drawableResId);
				}
			}
			// The float height is truncated, so 1.5 becomes 1.
			dl_item_divider.setSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) styleConfig.dividerHeight);
		}
	}

}

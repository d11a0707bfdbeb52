/*
 * FrameLayout holding a single DDImageView, which init creates from the same attrs. Size changes
 * made through setLayoutParams, requestLayout or setSize are pushed into the image view's setSize.
 * Background and mask calls go to the image view, not to the frame.
 */
package com.alsavo.widget.v3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.v3.attribute.DDColor;

public class DDImageLayout extends FrameLayout {

	private DDImageView mDDImageView;

	public DDImageLayout(Context context) {
		super(context);
		init(null);
	}

	public DDImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// The guard keeps the image view from being created and added more than once.
		if (mDDImageView == null) {
			mDDImageView = new DDImageView(getContext(), attrs);
			addView(mDDImageView);
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// Width and height are forwarded as they stand, so MATCH_PARENT or WRAP_CONTENT constants
		// reach the image view unchanged.
		mDDImageView.setSize(params.width, params.height);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// requestLayout can run before any params are attached, hence the null check.
		if (getLayoutParams() != null) {
			mDDImageView.setSize(getLayoutParams().width, getLayoutParams().height);
		}
	}

	/**
	 * 设置布局大小
	 *
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 */
	public void setSize(int width, int height) {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		// Going through setLayoutParams also resizes the image view.
		setLayoutParams(layoutParams);
	}

	public void setMaskBackGround(DDColor maskColor) {
		mDDImageView.setMaskBackGround(maskColor);
	}

	public DDImageView getImageView() {
		return mDDImageView;
	}

	@Override
	public void setBackground(Drawable background) {
		// xml 中的 background 在构造时设置：此时图片 View 尚未创建，它由 init 以同一 attrs 取得
		if (mDDImageView != null) {
			mDDImageView.setBackground(background);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// The color is applied to the child, and the frame itself gets no background.
		mDDImageView.setBackgroundColor(color);
	}
}

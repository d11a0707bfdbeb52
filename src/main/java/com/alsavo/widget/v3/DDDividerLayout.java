/*
 * Wraps a single child view that draws the divider. The sizing, margin, padding and background
 * calls all act on that child, while the outer layout stays wrap content. Both constructors run
 * init, so the child and its layout params exist before any setter is used.
 */
package com.alsavo.widget.v3;

import static com.alsavo.utils.v3.DDWidgetUtils.to320;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;

/**
 * 分隔线的布局
 */
public class DDDividerLayout extends FrameLayout {
	private View dividerView;

	public DDDividerLayout(Context context) {
		super(context);
		init();
	}

	public DDDividerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * addView gives the child FrameLayout params, which setMargins later relies on when it casts
	 * them to MarginLayoutParams.
	 */
	private void init() {
		dividerView = new View(getContext());
		this.addView(dividerView);
		setViewWrapContent(this);
		setViewWrapContent(dividerView);
	}

	/**
	 * WRAP_CONTENT and MATCH_PARENT pass through unchanged, and any other value is converted with
	 * to320. For example, setSize(MATCH_PARENT, 1) keeps the width at -1 and sets the height to
	 * to320(this, 1).
	 */
	public void setSize(int width, int height) {
		int widthPx = (width == LayoutParams.WRAP_CONTENT || width == LayoutParams.MATCH_PARENT) ? width : to320(this,
				width);
		int heightPx = (height == LayoutParams.WRAP_CONTENT || height == LayoutParams.MATCH_PARENT) ? height : to320(
				this, height);
		dividerView.getLayoutParams().width = widthPx;
		dividerView.getLayoutParams().height = heightPx;
		requestLayout();
	}

	/**
	 * Applies raw pixel sizes without any conversion.
	 */
	public void setSizePx(int widthPX, int heightPX) {
		dividerView.getLayoutParams().width = widthPX;
		dividerView.getLayoutParams().height = heightPX;
		requestLayout();
	}

	/**
	 * A null color leaves the current background unchanged.
	 */
	public void setDividerBackgroundColor(DDColor color) {
		if (null != color) {
			dividerView.setBackgroundColor(color.getColor());
		}
	}

	public void setMargins(DDMargins margins) {
		if (null != margins) {
			MarginLayoutParams layoutParams = (MarginLayoutParams) dividerView.getLayoutParams();
			layoutParams.topMargin = to320(this, margins.top);
			layoutParams.leftMargin = to320(this, margins.left);
			layoutParams.rightMargin = to320(this, margins.right);
			layoutParams.bottomMargin = to320(this, margins.bottom);
			dividerView.requestLayout();
		}
	}

	public void setPadding(DDMargins margins) {
		if (null != margins) {
			dividerView.setPadding(to320(this, margins.left), to320(this, margins.top), to320(this, margins.right),
					to320(this, margins.bottom));
		}
	}

	public void setDividerBackground(Drawable drawable) {
		if (drawable != null) {
			dividerView.setBackground(drawable);
		}
	}

	public void setDividerBackground(@DrawableRes int res) {
		setDividerBackground(getResources().getDrawable(res));
	}

	/**
	 * Creates wrap-content params when none exist. Otherwise it edits the existing ones in place,
	 * so their subclass is kept.
	 */
	private void setViewWrapContent(View view) {
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			view.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
			view.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			requestLayout();
		}
	}
}

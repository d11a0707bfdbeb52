/*
 * Root FrameLayout of a component that takes its padding and margins from DDMargins values and
 * converts each distance through to320 before applying it.
 */
package com.alsavo.widget.v3;

import static com.alsavo.utils.v3.DDWidgetUtils.to320;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.v3.attribute.DDMargins;

/**
 * Component 的根布局(FrameLayout)，用于添加 padding / margin / backGround / backgroundColor
 */
public class DDComponentRootView extends FrameLayout {

	public DDComponentRootView(Context context) {
		super(context);
	}

	public DDComponentRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Converts all four sides and applies them together, replacing any earlier padding.
	 */
	public void setPadding(DDMargins padding) {
		int pLeft = to320(this, padding.left);
		int pTop = to320(this, padding.top);
		int pRight = to320(this, padding.right);
		int pBottom = to320(this, padding.bottom);
		this.setPadding(pLeft, pTop, pRight, pBottom);
	}

	/**
	 * When the view has no layout params yet, match-parent MarginLayoutParams are created. Left
	 * and right margins are always reset to zero. Only top and bottom come from margins.
	 */
	public void setMargin(DDMargins margins) {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams == null) {
			ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams = new MarginLayoutParams(matchParentParams);
		}
		MarginLayoutParams mlp = (MarginLayoutParams) layoutParams;
		mlp.leftMargin = 0;
		mlp.topMargin = to320(this, margins.top);
		mlp.rightMargin = 0;
		mlp.bottomMargin = to320(this, margins.bottom);
		this.setLayoutParams(mlp);
	}

	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
	}
}

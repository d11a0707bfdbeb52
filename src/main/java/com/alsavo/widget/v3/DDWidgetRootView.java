/*
 * A FrameLayout root whose padding and margin setters take DDMargins and convert each side through
 * DDWidgetUtils.to320 before applying it. Neither setter checks for null, so both need a non-null
 * DDMargins.
 */
package com.alsavo.widget.v3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.utils.v3.DDWidgetUtils;

public class DDWidgetRootView extends FrameLayout {
    public DDWidgetRootView(Context context) {
        super(context);
    }

    public DDWidgetRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPadding(DDMargins padding) {
        int pLeft = DDWidgetUtils.to320(this, padding.left);
        int pTop = DDWidgetUtils.to320(this, padding.top);
        int pRight = DDWidgetUtils.to320(this, padding.right);
        int pBottom = DDWidgetUtils.to320(this, padding.bottom);
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    public void setMargin(DDMargins margin) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Without existing params, WRAP_CONTENT MarginLayoutParams are created to hold the
        // margins. Existing params are cast without a check, so they must already be
        // MarginLayoutParams.
        if(layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        ((MarginLayoutParams)layoutParams).leftMargin = DDWidgetUtils.to320(this, margin.left);
        ((MarginLayoutParams)layoutParams).topMargin = DDWidgetUtils.to320(this, margin.top);
        ((MarginLayoutParams)layoutParams).rightMargin = DDWidgetUtils.to320(this, margin.right);
        ((MarginLayoutParams)layoutParams).bottomMargin = DDWidgetUtils.to320(this, margin.bottom);
        // Setting the params again makes the parent lay out the view with the updated margins.
        setLayoutParams(layoutParams);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }
}

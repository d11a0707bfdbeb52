/*
 * Lays out the floating menu items in one row for API 11 and below. Here expand and collapse only
 * change the expanded flag, with no animation. onMeasure sums item widths, spacing and padding for
 * the width and takes the tallest item as the height. onLayout centres each item vertically and
 * places the items from the right edge when expandDir is 1, and from the left otherwise.
 */
package com.bugtags.library.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bugtags.library.utils.Logger;

import java.util.Iterator;

/**
 *
 * desc   : Bugtags悬浮菜单 - 兼容低版本
 *
 */
public class LegacyFabMenuView extends FabMenuView {

    public LegacyFabMenuView(Context context) {
        this(context, null);
    }

    public LegacyFabMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void expand() {
        if (!expanded) {
            if (expandDir == 1) {
            } else if (expandDir == 0) {
            }
            // Only the flag changes; FloatingButtonManager sets the view's visibility itself.
            expanded = true;
        }
    }

    @Override
    public void collapse() {
        if (expanded) {
            expanded = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int count;
        int i;
        View child;
        int w;
        int h;
        int top;
        // Right to left: the first child ends at the right padding, and each next one sits w +
        // itemSpacing further left. With width 300, padding 10, 80 px items and spacing 8, the
        // first spans 210 to 290 and the second 122 to 202.
        if (expandDir == 1) {
            int right = width - horizontalPadding;
            for (i = 0, count = children.size(); i < count; i++) {
                child = children.get(i);
                w = child.getMeasuredWidth();
                h = child.getMeasuredHeight();
                top = (height - h) / 2;
                child.layout(right - w, top, right, top + h);
                right -= w + itemSpacing;
            }
        } else {
            int left = horizontalPadding;
            for (i = 0, count = children.size(); i < count; i++) {
                child = children.get(i);
                w = child.getMeasuredWidth();
                h = child.getMeasuredHeight();
                top = (height - h) / 2;
                child.layout(left, top, left + w, top + h);
                left += w + itemSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Width is basePadding + horizontalPadding plus the sum of (item width + itemSpacing): two
        // 80 px items, paddings of 10 each and spacing 8 give 20 + 176 = 196. Height is updated in
        // the loop's update clause, after each item.
        int width = basePadding + horizontalPadding;
        int height = 0;

        View child;
        int w;
        int h;
        for (Iterator iterator = children.iterator(); iterator.hasNext(); height = Math.max(height, h)) {
            child = (View) iterator.next();
            w = child.getMeasuredWidth();
            h = child.getMeasuredHeight();
            width += w + itemSpacing;
        }

        Logger.log(this, "onMeasure: " + width + ":" + height);
        setMeasuredDimension(width, height);
    }

}

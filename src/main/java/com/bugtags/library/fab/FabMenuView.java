/*
 * A horizontal row of menu items beside the floating button. One button-width gap is left on the
 * button's side, and the items are laid out from that gap outward: rightward when expandDir is 0,
 * leftward when it is 1. expand shows every item and slides each in from one button width toward
 * the button over 200 ms; collapse just hides them. The view's own size comes from the items'
 * layout-param sizes, not from their measured sizes.
 */
package com.bugtags.library.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bugtags.library.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * desc   : Bugtags悬浮菜单：悬浮按钮旁横排的菜单项，向贴边的另一侧展开
 *
 */
public class FabMenuView extends ViewGroup {

    /**
     * Only views added through addItem are laid out, because onLayout walks this list and not the
     * ViewGroup's children.
     */
    protected List<View> children = new ArrayList<View>();
    // 0: 按钮在左边，向右展开；1: 按钮在右边，向左展开
    protected int expandDir;
    protected boolean expanded;
    // 留给悬浮按钮的宽度
    protected int horizontalPadding;
    /**
     * basePadding and itemSpacing are each 8 dp in pixels, e.g. 24 px at density 3.
     */
    protected int basePadding;
    protected int itemSpacing;

    public FabMenuView(Context context) {
        this(context, null);
    }

    public FabMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.btg_fab_action_size);
        float density = getResources().getDisplayMetrics().density;
        basePadding = (int) (8 * density);
        itemSpacing = (int) (8 * density);
    }

    public void addItem(View item, ViewGroup.LayoutParams lp) {
        children.add(item);
        // A new item matches the current state, so one added while expanded shows at once.
        item.setVisibility(expanded ? VISIBLE : INVISIBLE);
        addView(item, lp);
    }

    public void clearItems() {
        // Also removes any view added directly with addView.
        removeAllViews();
        children.clear();
    }

    public View getItem(int index) {
        // Returns null for an index out of range instead of throwing.
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public void setExpandDir(int dir) {
        if (expandDir != dir) {
            expandDir = dir;
            // A new layout is requested only when the direction actually changes.
            requestLayout();
        }
    }

    public void expand() {
        if (!expanded) {
            // Each item starts one button width toward the button: negative when the button is on
            // the left (dir 0), positive when it is on the right.
            float from = expandDir == 0 ? -horizontalPadding : horizontalPadding;
            for (View child : children) {
                child.setVisibility(VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationX", new float[]{from, 0f});
                animator.setDuration(200L);
                animator.start();
            }
            expanded = true;
        }
    }

    public void collapse() {
        if (expanded) {
            for (View child : children) {
                // No animation. INVISIBLE keeps each item's place in the layout.
                child.setVisibility(INVISIBLE);
            }
            expanded = false;
        }
    }

    /**
     * The width is base padding plus button width, plus each item's layout width and one spacing
     * per item. For example, 8 + 48 + two items of 40 with spacing 8 gives 152. Layout params must
     * hold exact pixel sizes, since MATCH_PARENT and WRAP_CONTENT are negative constants and would
     * reduce the total.
     */
    public int getExpectedWidth() {
        int width = basePadding + horizontalPadding;
        for (View child : children) {
            width += child.getLayoutParams().width + itemSpacing;
        }
        return width;
    }

    /**
     * Tallest item's layout height; 0 when there are no items.
     */
    public int getExpectedHeight() {
        int height = 0;
        for (View child : children) {
            height = Math.max(height, child.getLayoutParams().height);
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured so that onLayout can use their measured sizes, but the specs
        // passed in do not limit this view's own size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getExpectedWidth(), getExpectedHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        // x starts at the gap edge: button width from the left for dir 0, or from the right for
        // dir 1, where items are placed right to left.
        int x = expandDir == 1 ? getMeasuredWidth() - horizontalPadding : horizontalPadding;
        for (View child : children) {
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Centers each item vertically in the row.
            int top = (height - h) / 2;
            if (expandDir == 1) {
                child.layout(x - w, top, x, top + h);
                x -= w + itemSpacing;
            } else {
                child.layout(x, top, x + w, top + h);
                x += w + itemSpacing;
            }
        }
    }
}

/*
 * Horizontal RecyclerView that snaps one page at a time through a PagerSnapHelper and tracks the
 * current page, reporting each change to an optional listener. Pages change through
 * initCurrentItem (jump), setCurrentItem (smooth scroll) or a user swipe that comes to rest. All
 * three go through changeItem, which ignores NO_POSITION and the current page, so the listener
 * fires once per real change.
 */
package com.alsavo.baseui.recycleviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向逐页滑动的 RecyclerView（类似 ViewPager），页面改变时回调 OnPageChangeListener
 */
public class DDRecyclerViewPager extends RecyclerView {

    public interface OnPageChangeListener {
        void onPageChange(int position);
    }

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnPageChangeListener mListener;
    /**
     * NO_POSITION until a page is set, so getCurrentItem returns -1 before that.
     */
    private int mCurrentItem = NO_POSITION;

    public DDRecyclerViewPager(Context context) {
        this(context, null);
    }

    public DDRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any layout manager given through XML attributes.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 直接定位到某页（不滑动）
     */
    public void initCurrentItem(int index) {
        scrollToPosition(index);
        // The listener is told right away; a later idle snap on the same index is ignored by
        // changeItem.
        changeItem(index);
    }

    /**
     * 滑动到某页
     */
    public void setCurrentItem(int next) {
        smoothScrollToPosition(next);
        // The listener fires before the smooth scroll finishes; if the snapped page at rest has
        // the same index, no second call follows.
        changeItem(next);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is checked, so pages passed over during a fling are not reported.
        if (state == SCROLL_STATE_IDLE) {
            // 手指拖动停止后，以吸附到的页为当前页
            View snapView = mSnapHelper.findSnapView(getLayoutManager());
            if (snapView != null) {
                // getChildAdapterPosition can return NO_POSITION, for example for a view being
                // removed, and changeItem drops that.
                changeItem(getChildAdapterPosition(snapView));
            }
        }
    }

    private void changeItem(int index) {
        if (index == NO_POSITION || index == mCurrentItem) {
            return;
        }
        mCurrentItem = index;
        if (mListener != null) {
            mListener.onPageChange(index);
        }
    }
}

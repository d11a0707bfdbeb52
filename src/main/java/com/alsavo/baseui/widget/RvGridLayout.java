/*
 * Shows a list of DDComponentBean items in a fixed-column RecyclerView grid and paints dividers
 * between the cells. Callers set the column count, the divider style and the view-holder callback,
 * then call init, which builds the GridLayoutManager, the divider decoration and the adapter in
 * that order; replaceData then feeds items to that adapter. The decoration reserves gaps using
 * per-column left and right offsets precomputed in mViewOffsets, and paints those same gaps with
 * one shared Paint, so the offset table and the drawing code must agree on widths.
 */
package com.alsavo.baseui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsavo.baseui.recyclerview.DDRViewHolder;
import com.alsavo.baseui.recyclerview.adapter.CommonRVAdapter;
import com.alsavo.baseui.recyclerview.utils.ComponentBeanDiffCallback;
import com.alsavo.commons.v2.bean.DDComponentBean;

import java.util.List;

public class RvGridLayout extends RecyclerView {
    private static final String TAG = "RvGridLayout";
    public static final int DEFAULT_COLUMNS = 2;
    /**
     * Must be set before init, because the layout manager and the offset table are sized from it
     * there; skipLast also reads it on every layout and draw pass.
     */
    private int mColumns = DEFAULT_COLUMNS;
    private Paint mPaint;
    private SHDivider mSHDivider;
    /**
     * One entry per column, indexed by span index, built by fillViewOffsets.
     */
    private ViewOffset[] mViewOffsets;
    private CommonRVAdapter<DDComponentBean> mAdapter;
    private CommonRVAdapter.OnCreateViewHolderCallback mOnCreateViewHolderCallback;

    public RvGridLayout(Context context) {
        super(context);
    }

    public void setCreateViewHolderCallback(CommonRVAdapter.OnCreateViewHolderCallback callback) {
        this.mOnCreateViewHolderCallback = callback;
    }

    public void setColumns(int columns) {
        this.mColumns = columns;
    }

    public void setSHDivider(SHDivider SHDivider) {
        this.mSHDivider = SHDivider;
    }

    /**
     * setSHDivider must be called first, because configDivider reads the divider's colour and
     * height; replaceData also depends on the adapter created here.
     */
    public void init() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), mColumns);
        setLayoutManager(manager);
        configDivider();
        mAdapter = new CommonRVAdapter<DDComponentBean>(getContext(), mOnCreateViewHolderCallback) {
            @Override
            public void convert(DDRViewHolder viewHolder, DDComponentBean ddComponentBean, int position) {
                // Each bound holder passes the position and bean on to its wrapped holder, which
                // renders the item.
                viewHolder.getOriginVH().setData(position, ddComponentBean);
            }
        };
        mAdapter.setDiffCallback(new ComponentBeanDiffCallback());
        setAdapter(mAdapter);
    }

    private void configDivider() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mSHDivider.color);
        fillViewOffsets();
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Items that are being removed or are not yet bound report NO_POSITION and get no
                // offsets.
                int position = parent.getChildAdapterPosition(view);
                if (position == NO_POSITION) return;
                int left = (int) getLeftOffset(position);
                int right = (int) getRightOffset(position);
                // Every row except the last gets dividerHeight of space below it; left and right
                // come from the column's share of the vertical gap, truncated to whole pixels.
                outRect.set(left, 0, right, skipLast(parent.getAdapter().getItemCount(), position, mColumns) ? 0 : mSHDivider.dividerHeight);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                drawVertical(c, parent);
                drawHorizontal(c, parent);
            }
        });
    }

    // Splits the divider width between neighbouring columns so every column keeps the same width.
    private void fillViewOffsets() {
        float D = (float) mSHDivider.dividerHeight;
        // Each column gives up D - D/columns in total. With D = 10 and 3 columns this is about
        // 6.67, and the loop yields the (left, right) pairs (0, 6.67), (3.33, 3.33) and (6.67, 0):
        // each pair of neighbours sums to 10, and the outer edges get 0.
        float offsetPerColumn = D - D / mColumns;
        mViewOffsets = new ViewOffset[mColumns];
        float currentLeftOffset = 0f;
        float currentRightOffset = offsetPerColumn;
        for (int i = 0; i < mColumns; i++) {
            ViewOffset viewOffset = new ViewOffset();
            viewOffset.left = currentLeftOffset;
            viewOffset.right = currentRightOffset;
            mViewOffsets[i] = viewOffset;
            // The next column's left takes what the current right left over from the full gap D,
            // and its right takes the rest of the per-column budget.
            currentLeftOffset = D - currentRightOffset;
            currentRightOffset = offsetPerColumn - currentLeftOffset;
        }
    }

    private float getLeftOffset(int position) {
        // The span index picks the column, so offsets follow the column and not the raw position.
        int index = getSpanIndex(position);
        return mViewOffsets[index].left;
    }

    private float getRightOffset(int position) {
        int index = getSpanIndex(position);
        return mViewOffsets[index].right;
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition == NO_POSITION) continue;
            final int top = child.getTop();
            final int bottom = child.getBottom();
            final int right = child.getRight();
            final int left = child.getLeft();
            // With no bottom margin, the line runs on through the horizontal gap below the cell so
            // that vertical and horizontal dividers meet; e.g. bottom 200 and height 10 give stopY
            // 210, while bottomMargin 8 gives 192.
            final int stopY = bottom - mSHDivider.bottomMargin + (mSHDivider.bottomMargin > 0 ? 0 : mSHDivider.dividerHeight);
            final int startY = top + mSHDivider.topMargin;
            float leftOffset = getLeftOffset(childPosition);
            float rightOffset = getRightOffset(childPosition);
            // The final item has no right neighbour, so nothing is drawn to its right even when
            // its row is not full.
            if (childPosition == getAdapter().getItemCount() - 1) {
                rightOffset = 0;
            }
            if (leftOffset > 0) {
                mPaint.setStrokeWidth(leftOffset);
                // A stroke of width w centred w/2 outside the cell edge exactly covers the w-wide
                // gap reserved by getItemOffsets.
                c.drawLine(left - leftOffset / 2, startY, left - leftOffset / 2, stopY, mPaint);
            }
            if (rightOffset > 0) {
                mPaint.setStrokeWidth(rightOffset);
                c.drawLine(right + rightOffset / 2, startY, right + rightOffset / 2, stopY, mPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        mPaint.setStrokeWidth(mSHDivider.dividerHeight);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            // Last-row children get no line below them, matching the zero bottom offset.
            if (skipLast(itemCount, childPosition, mColumns)) continue;
            final int bottom = child.getBottom();
            final int right = child.getRight();
            final int left = child.getLeft();
            // Centred dividerHeight/2 below the child, the stroke fills the bottom gap; leftMargin
            // and rightMargin shorten it inside the cell's width.
            c.drawLine(left + mSHDivider.leftMargin, bottom + mSHDivider.dividerHeight / 2, right - mSHDivider.rightMargin, bottom + mSHDivider.dividerHeight / 2, mPaint);
        }
    }

    private int getSpanIndex(int position) {
        // Assumes the layout manager installed by init; with the default lookup each item spans
        // one column, so the index is the position modulo the span count.
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        return spanSizeLookup.getSpanIndex(position, spanCount);
    }

    private boolean skipBorderIfGridLayoutManager(int position, RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int spanCount = layoutManager.getSpanCount();
            return spanSizeLookup.getSpanIndex(position, spanCount) == spanCount - 1
                    || position == parent.getAdapter().getItemCount() - 1;
        }
        return false;
    }

    private boolean skipLast(int childCount, int childPosition, int spanCount) {
        // True for positions in the last row. With 7 items and 3 columns, mod is 1 and positions
        // from 6 are skipped; with 6 items, mod is 0 and positions 3 to 5 are skipped.
        int mod = childCount % spanCount;
        return childPosition >= (mod == 0 ? childCount - spanCount : childCount - mod);
    }

    public void replaceData(@NonNull List<DDComponentBean> cmpItems) {
        // Valid only after init has created the adapter.
        mAdapter.replaceData(cmpItems);
    }

    /**
     * Divider style: dividerHeight is the gap in pixels both between rows and between columns,
     * while the margins inset only the painted lines, not the reserved space.
     */
    public static class SHDivider {
        public int leftMargin, rightMargin, topMargin, bottomMargin;
        public @ColorInt
        int color = 0xffcccccc;
        public int dividerHeight;
    }

    /**
     * A column's share, in pixels, of the gap at its left and right edges.
     */
    static class ViewOffset {
        float left, right;
    }
}

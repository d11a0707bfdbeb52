/*
 * Scroll listener for RecyclerView that calls loadMore() when the user scrolls down while the last
 * item is visible, for linear and staggered layouts.
 */
package com.alsavo.baseui.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 向下滚动到最后一个条目时回调 loadMore()
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 只在真正向下滚动时触发（布局完成时的 onScrolled(0, 0) 不算）
        if (dy > 0 && isLastItemVisible(recyclerView.getLayoutManager())) {
            // Fires on every downward scroll event while the end is visible, so loadMore can be
            // called many times in a row.
            loadMore();
        }
    }

    private boolean isLastItemVisible(RecyclerView.LayoutManager layoutManager) {
        int lastPosition = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered layouts report one last position per span, and the largest is kept; spans
            // ending at 17 and 19 give 19.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastPosition = Math.max(lastPosition, position);
            }
        }
        // With 20 items this is true once position 19 is visible. Other or null layout managers
        // give false; an empty list gives -1 >= -1 and counts as at the end.
        return layoutManager != null && lastPosition >= layoutManager.getItemCount() - 1;
    }

    public abstract void loadMore();
}

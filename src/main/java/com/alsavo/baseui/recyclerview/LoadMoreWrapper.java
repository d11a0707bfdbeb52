/*
 * Wraps another RecyclerView adapter and appends one status footer row after its items while
 * isHaveStatesView is set. The footer's view type comes from mCurrentItemType, chosen by
 * showLoadMore, showLoadComplete, showEmptySpaceHint or disableLoadMore, each of which calls
 * notifyDataSetChanged. A scroll listener added on attach and the empty-space footer's click both
 * go through loadMoreSafely, which shows the loading footer, marks a load in progress and calls
 * OnLoadMoreListener. Callers end the load by calling a show method, which clears that flag. Inner
 * positions map one to one because the footer always sits last.
 */
package com.alsavo.baseui.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.utils.DDScreenUtils;

public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "LoadMoreWrapper";
    // 设置初始type
    public static final int ITEM_TYPE_LOAD_MORE_VIEW = Integer.MAX_VALUE - 3;
    public static final int ITEM_TYPE_NO_MORE_VIEW = Integer.MAX_VALUE - 2;
    public static final int ITEM_TYPE_EXIST_EMPTY_SPACE = Integer.MAX_VALUE - 5;
    public static final int ITEM_TYPE_NO_VIEW = Integer.MAX_VALUE - 4;


    // 当前itemType
    private int mCurrentItemType = ITEM_TYPE_LOAD_MORE_VIEW;
    private Context mContext;
    // 加载更多View
    private View mLoadMoreView;
    private View mLoadMoreFailedView;
    // 空白View
    private View mEmptySpaceView;
    // 没有更多加载
    private View mNoMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView mRecyclerView;

    // 属性配置
    private Drawable mFooterBg = new ColorDrawable(Color.parseColor("#cecece"));
    private boolean isLoadError = false;
    // 是否需要去显示状态View
    private boolean isHaveStatesView = true;
    /**
     * Set while a load runs; blocks further loadMoreSafely calls until a show method resets it.
     */
    private boolean isLoadingMore = false;
    private LoadMoreScrollListener mLoadMoreScrollListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 预留一个 mayCache
     * 代表首次加载时 RecyclerView 中的条目
     * 填充是否超出 RecyclerView
     * 的时候，就会触发 onScroll 然后调用 loadMoreSafely
     * 但是实际情况是此时并没有滚动，应该设定不允许加载更多。
     */
    private boolean mayCache = true;

    // 被包裹的adapter
    private RecyclerView.Adapter mInnerAdapter;

    /**
     * 约束目标：解耦，让我只关心被包裹的adapter是什么样子。
     *
     * @param adapter 被包裹的adapter
     */
    public LoadMoreWrapper(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mInnerAdapter = adapter;
        // Each loadMore callback from the scroll listener passes the same guards as a footer
        // click.
        mLoadMoreScrollListener = new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                loadMoreSafely();
            }
        };
    }

    private void loadMoreSafely() {
        if (mOnLoadMoreListener != null
                && isHaveStatesView // 需要显示状态View
                && !isLoadingMore // 正在加载中，不允许再加载。
                && !isLoadError // 未处于加载失败状态
        ) {
            // showLoadMore resets isLoadingMore to false, so setLoadingMore must come after it, or
            // the flag would stay cleared and a second load could start.
            showLoadMore();
            setLoadingMore();
            mOnLoadMoreListener.onLoadMore();
        }
    }

    private void setLoadingMore() {
        // 说明已经获取过数据，正在加载中
        isLoadingMore = true;
    }

    private void showLoadMore() {
        mCurrentItemType = ITEM_TYPE_LOAD_MORE_VIEW;
        isLoadError = false;
        isHaveStatesView = true;
        isLoadingMore = false;
        notifyDataSetChanged();
    }

    private void checkIfLoadMoreImmediately() {
        // Sums the heights of the children currently laid out; a 1000 px RecyclerView with three
        // 200 px rows gives 600, so the list does not fill it.
        int itemSumHeight = 0;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            itemSumHeight += child.getHeight();
        }
        DDLog.d(TAG, "parent height >>> ", mRecyclerView.getHeight(),
                " item sum height >>> ", itemSumHeight);
        // 内容不足一屏：首次跳过，之后显示点击加载提示。
        if (mRecyclerView.getHeight() > itemSumHeight) {
            if (mayCache) {
                // mayCache is never set back to true here, so every later under-filled check
                // switches to the hint.
                mayCache = false;
            } else {
                // 说明已经进行过初次加载，并且填不满屏幕
                // 这时，出现在屏幕底部显示
                showEmptySpaceHint();
            }
        }
    }

    private void showEmptySpaceHint() {
        mCurrentItemType = ITEM_TYPE_EXIST_EMPTY_SPACE;
        isLoadError = false;
        isHaveStatesView = true;
        isLoadingMore = false;
        notifyDataSetChanged();
    }

    public void showLoadComplete() {
        mCurrentItemType = ITEM_TYPE_NO_MORE_VIEW;
        isLoadError = false;
        isHaveStatesView = true;
        isLoadingMore = false;
        notifyDataSetChanged();
    }

    public void disableLoadMore() {
        mCurrentItemType = ITEM_TYPE_NO_VIEW;
        // Drops the footer row, so getItemCount shrinks by one and loadMoreSafely refuses to run.
        isHaveStatesView = false;
        notifyDataSetChanged();
    }

    @IdRes
    private static final int TXT_ID = 233;

    private RecyclerView.ViewHolder getLoadMoreViewHolder() {
        // The footer view is built once and cached; each call wraps the same view in a new holder.
        if (mLoadMoreView == null) {
            RelativeLayout loadMoreView = new RelativeLayout(mContext);
            loadMoreView.setBackground(mFooterBg);
            RelativeLayout.LayoutParams lp1 =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView loadMoreViewTV = new TextView(mContext);
            // The id lets the progress bar be placed LEFT_OF the label inside the RelativeLayout.
            loadMoreViewTV.setId(TXT_ID);
            loadMoreViewTV.setText("加载中...");
            loadMoreView.addView(loadMoreViewTV, lp1);

            //添加一个进度条
            ProgressBar progressBar = new ProgressBar(mContext);
            RelativeLayout.LayoutParams lp2 =
                    new RelativeLayout.LayoutParams(DDScreenUtils.dpToPx(30.0F), DDScreenUtils.dpToPx(30.0F));
            lp2.rightMargin = DDScreenUtils.dpToPx(4.0F);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.addRule(RelativeLayout.LEFT_OF, TXT_ID);
            loadMoreView.addView(progressBar, lp2);
            loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DDScreenUtils.dpToPx(40.0F)));
            mLoadMoreView = loadMoreView;
        }
        // Applies any drawable set through setFooterBg since the view was built.
        checkIfFooterBgChanged();
        return DDRViewHolder.createViewHolder(mLoadMoreView);
    }

    private void checkIfFooterBgChanged() {
        // Compared by reference, so only a different drawable object is reapplied.
        if (mLoadMoreView != null && mLoadMoreView.getBackground()!= mFooterBg) {
            mLoadMoreView.setBackground(mFooterBg);
        }
        if (mEmptySpaceView != null && mEmptySpaceView.getBackground() != mFooterBg){
            mEmptySpaceView.setBackground(mFooterBg);
        }
    }

    private RecyclerView.ViewHolder getEmptySpaceViewHolder() {
        if (mEmptySpaceView == null) {
            TextView emptySpaceTV = new TextView(mContext);
            mEmptySpaceView = emptySpaceTV;
            emptySpaceTV.setPadding(40, 20, 20, 20);
            emptySpaceTV.setBackground(mFooterBg);
            emptySpaceTV.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptySpaceTV.setText("点我查看更多");
            emptySpaceTV.setGravity(Gravity.CENTER);
            emptySpaceTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreSafely();
                }
            });
        }
        checkIfFooterBgChanged();
        return DDRViewHolder.createViewHolder(mEmptySpaceView);
    }
    private RecyclerView.ViewHolder getNoMoreViewHolder() {
        if (mNoMoreView == null) {
            // A blank TextView with no text or background stands for the no-more footer.
            mNoMoreView = new TextView(mContext);
        }
        return DDRViewHolder.createViewHolder(mNoMoreView);
    }


    @Override
    public int getItemViewType(int position) {
        //判断是否是加载更多
        boolean isLoadMoreView = (position == getItemCount() - 1 && isHaveStatesView);
        return isLoadMoreView ? mCurrentItemType : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NO_MORE_VIEW) {
            return getNoMoreViewHolder();
        } else if (viewType == ITEM_TYPE_LOAD_MORE_VIEW) {
            return getLoadMoreViewHolder();
        } else if (viewType == ITEM_TYPE_EXIST_EMPTY_SPACE) {
            return getEmptySpaceViewHolder();
        } else {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row has no data; all other positions are passed unchanged, since the footer
        // comes after them.
        if (isHaveStatesView && position == getItemCount() - 1) {
            // 状态View无需绑定
        } else {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept for checkIfLoadMoreImmediately, which measures this RecyclerView's children.
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mLoadMoreScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mLoadMoreScrollListener);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Called for every holder, footer included, before the full-span handling.
        mInnerAdapter.onViewAttachedToWindow(holder);
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            if (isHaveStatesView) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                // In a staggered grid the footer spans all columns instead of taking one cell.
                if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
                    p.setFullSpan(true);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        //另外增加一个itemView以作适配。
        int sumItem = mInnerAdapter.getItemCount();
        return isHaveStatesView ? sumItem + 1 : sumItem;
    }

    public void setFooterBg(Drawable drawable) {
        // No refresh is triggered; the new drawable reaches footer views the next time one of
        // their holders is created.
        mFooterBg = drawable;
    }

    public void enableLoadMore(boolean enable) {
        // Enabling resets the footer to loading and then checks whether the content fills the
        // RecyclerView, so the adapter must be attached before the posted check runs.
        if (enable) {
            showLoadMore();
            // 因为获取高度需要渲染完成，所以提交到主线程队尾
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    checkIfLoadMoreImmediately();
                }
            });
        } else {
            disableLoadMore();
        }
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Returns this so the call can be chained after the constructor.
        mOnLoadMoreListener = onLoadMoreListener;
        return this;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

/*
 * Wraps a WebView in a vertical layout topped by a pull-to-refresh header. dispatchTouchEvent
 * watches every gesture: when the WebView sits at its top and the finger moves down, or the header
 * is already showing, moves resize the header instead of reaching the WebView. Releasing past
 * mHeaderViewHeight enters the refreshing state and calls onRefresh. The header's collapse is
 * animated by mScroller, which resetHeaderHeight starts and computeScroll applies frame by frame.
 * Callers end a refresh with stopRefresh, and must attach the WebView with setWebView before drag
 * gestures arrive, since moves read its scroll position.
 */
package com.alsavo.baseui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alsavo.base.log.DDLog;
import com.alsavo.base.utils.DDUtil;
import com.alsavo.baseui.R;
import com.alsavo.baseui.utils.DDScreenUtils;

import java.util.HashMap;

public class XRWebView extends LinearLayout {
    public AbsListView.OnScrollListener mScrollListener;
    public XHeader2 mHeaderView;
    public IXListViewListener mListViewListener;
    public int mTotalItemCount;
    // height at which releasing the header triggers a refresh
    public int mHeaderViewHeight;
    public String refresh_time;
    // which view the scroller is animating back
    public int mScrollBack;
    public boolean mEnablePullRefresh = true;
    public boolean mPullRefreshing = false; // whether a refresh is in progress
    public Scroller mScroller; // animates the header back
    protected WebView mWebView;
    private View mHeaderViewContent;
    public float mLastY = -1; // last raw y of the touch
    private boolean isRefreshInterception; // whether the current gesture is consumed by the header
    private ScrollerChange change;

    public XRWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init header view
        mScroller = new Scroller(context, new DecelerateInterpolator());
        setOrientation(LinearLayout.VERTICAL);
        mHeaderView = new XHeader2(context);
        mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        // Threshold is 55 passed through DDScreenUtils.toDip; it is both the release height that
        // starts a refresh and the height the header holds while refreshing.
        mHeaderViewHeight = DDScreenUtils.toDip(55);
        this.addView(mHeaderView);

        // Header starts collapsed and in the done state, so nothing shows until a pull.
        mHeaderView.setVisiableHeight(0);
        mHeaderView.setState(XHeader2.STATE_DONE);
    }

    /**
     * enable or disable pull down refresh feature.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderView.setRefreshEnable(enable);
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            // Cleared before resetHeaderHeight so that it animates the header all the way to 0
            // instead of keeping it at refresh height.
            mPullRefreshing = false;
            resetHeaderHeight(500);
            mHeaderView.setState(XHeader2.STATE_DONE);
        }
    }

    public void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    public void updateHeaderHeight(float delta) {
        // Adds delta to the current visible height; a negative delta from an upward move shrinks
        // it.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());

        // While refreshing, the state stays REFRESHING; otherwise it flips around the threshold,
        // e.g. with a threshold of 100 a height of 101 shows READY and 100 shows NORMAL.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XHeader2.STATE_READY);
            } else {
                mHeaderView.setState(XHeader2.STATE_NORMAL);
            }
        }
    }

    public void resetHeaderHeight(int dur) {
        int height = mHeaderView.getVisiableHeight();
        if (mPullRefreshing && height <= mHeaderViewHeight) { // refreshing and header not over-pulled: keep it
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.

        // Refreshing and pulled beyond the threshold settles at the threshold: threshold 100 and
        // height 160 scroll by -60, while not refreshing at height 80 scrolls by -80 to 0.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        // Marks the header as the animation target so computeScroll copies the scroller's y into
        // it.
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, dur);
        invalidate();
    }

    public static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Divisor for finger travel: a 90 px drag grows the header by 50 px.
     */
    public static final float OFFSET_RADIO = 1.8f;
    public static final int SCROLLBACK_HEADER = 0;
    public static final int SCROLLBACK_FOOTER = 1;

    private static final int SCROLL_DURATION = 300; // scroll back duration

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mEnablePullRefresh) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isRefreshInterception = false;
                    mLastY = ev.getRawY();
                    if (refresh_time != null) {
                        mHeaderView.setRefreshTime(DDUtil.getRefrshTime(refresh_time));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Delta since the previous event; mLastY is updated right after so each move
                    // adds only its own step.
                    final float deltaY = ev.getRawY() - mLastY;
                    int scrollY = mWebView.getScrollY();
                    DDLog.i("x5WebView", "x5WebView.getWebScrollY() >>>>> ", scrollY);
                    mLastY = ev.getRawY();
                    // Grabs the move when the WebView is at its top and the finger goes down, or
                    // while the header is visible so an upward move can shrink it; the event is
                    // then consumed and the WebView never sees it.
                    if ((scrollY == 0 && deltaY > 0) || mHeaderView.getVisiableHeight() > 0) {
                        isRefreshInterception = true;
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                        return true;
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                // Any other action, including up and cancel, ends the drag: a header pulled past
                // the threshold starts a refresh, onRefresh fires only if none is running, and the
                // header then animates to its resting height.
                default:
                    mLastY = -1; // reset
                    if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mHeaderView.setState(XHeader2.STATE_REFRESHING);
                        if (mListViewListener != null && !mPullRefreshing) {
                            mListViewListener.onRefresh();
                        }
                        mPullRefreshing = true;
                    }
                    resetHeaderHeight(SCROLL_DURATION);
                    // A gesture that drove the header also keeps its final event from the WebView.
                    if (isRefreshInterception) return true;
                    return super.dispatchTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame copies its y into the header height and requests
        // another frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setChange(ScrollerChange change) {
        this.change = change;
    }

    public static interface ScrollerChange {
        public void change(float t);
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    public static interface OnXScrollListener extends AbsListView.OnScrollListener {
        public void onXScrolling(View view);
    }

    public void setRefreshTime(String time){
        refresh_time = time;
        mHeaderView.setRefreshTime(DDUtil.getRefrshTime(refresh_time));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports vertical scrolling of this layout itself, not of the WebView, and only when it
        // changed.
        if (change != null && t != oldt) {
            change.change(t);
        }
    }

    public void setWebView(WebView webView) {
        // Replaces any previous WebView, so only one sits below the header.
        if (mWebView != null) {
            removeView(mWebView);
        }
        mWebView = webView;
        addView(mWebView);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setProgressParams(HashMap<String, Object> pamrams) {
        mHeaderView.setProgressParams(pamrams);
    }

    public void showRefreshProgress() {
        // Shows the header at refresh height in the refreshing state without calling onRefresh;
        // stopRefresh collapses it.
        if (mPullRefreshing == false) {
            mPullRefreshing = true;
            mHeaderView.setState(XHeader2.STATE_REFRESHING);
            mHeaderView.setVisiableHeight(mHeaderViewHeight);
        }
    }
}

/*
 * Pull-to-refresh header: a vertical LinearLayout whose inflated content starts at height 0 and is
 * grown by setVisiableHeight as the user drags, while setState switches the hint text and spinner
 * between pull, release, refreshing and done. It also shows an optional last-refresh time and can
 * hide its content or recolour its text. The height and the state are set separately, so the
 * caller moves both.
 */
package com.alsavo.baseui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavo.baseui.R;

import java.util.HashMap;

/**
 * 下拉刷新的头部：状态 0 下拉刷新，1 松开刷新，2 正在刷新，3 刷新完成（复位）
 */
public class XHeader2 extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final View mContainer;
    private final View mContent;
    private final TextView mHintTextView;
    private final TextView mTimeTextView;
    private final ProgressBar mProgressBar;
    /**
     * Starting at DONE means a first call with NORMAL, READY or REFRESHING is not skipped by the
     * same-state check.
     */
    private int mState = STATE_DONE;

    public XHeader2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mContainer = LayoutInflater.from(context).inflate(R.layout.dd_xlistview_header, this, false);
        // Height 0 keeps the header collapsed until setVisiableHeight grows it.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mContent = mContainer.findViewById(R.id.xlistview_header_content);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state) {
        // Repeated calls with the current state return without touching the views.
        if (state == mState) {
            return;
        }
        // The spinner shows only while refreshing.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText("下拉刷新");
                break;
            case STATE_READY:
                mHintTextView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                mHintTextView.setText("正在刷新...");
                break;
            // Any other value, including STATE_DONE, shows 刷新完成.
            default:
                mHintTextView.setText("刷新完成");
                break;
        }
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, so a drag past the top just collapses the header.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the layout height last set, not the measured one; it is 0 at start.
        return mContainer.getLayoutParams().height;
    }

    public void setRefreshEnable(boolean enable) {
        // INVISIBLE rather than GONE keeps the content's space, so the header size does not
        // change.
        mContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRefreshTime(String time) {
        mTimeTextView.setText(time);
        // A null time hides the time line.
        mTimeTextView.setVisibility(time == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 头部样式参数："textColor"（Integer）为提示文字颜色
     */
    public void setProgressParams(HashMap<String, Object> pamrams) {
        // A null map or a missing or non-Integer value leaves the colours unchanged; an Integer
        // colour goes to both hint and time text.
        Object color = pamrams == null ? null : pamrams.get("textColor");
        if (color instanceof Integer) {
            mHintTextView.setTextColor((Integer) color);
            mTimeTextView.setTextColor((Integer) color);
        }
    }
}

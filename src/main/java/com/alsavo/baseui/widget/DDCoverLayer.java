/*
 * A white overlay that shows at most one of three stacked children (a centered spinner, a failure
 * message or an empty message) and hides itself when none is chosen. Every public state method
 * goes through show, which sets each child's visibility and the layer's own, so the states never
 * overlap.
 */
package com.alsavo.baseui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内容上的遮盖层：加载中、加载失败（点击重试）、无内容
 */
public class DDCoverLayer extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView failureView;
    private final TextView emptyView;

    public DDCoverLayer(Context context) {
        this(context, null);
    }

    public DDCoverLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failureView = addText(context, "加载失败，点击重试");
        emptyView = addText(context, "暂无内容");
        // Starts hidden, so it covers nothing until a state is requested.
        hideAll();
    }

    private TextView addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // The messages fill the whole layer, so a click listener on either one catches taps
        // anywhere on the overlay while that message is shown.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View view) {
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        failureView.setVisibility(view == failureView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        // A null view hides every child and the layer itself, which is what hideAll relies on.
        setVisibility(view == null ? GONE : VISIBLE);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showFailure() {
        show(failureView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void hideAll() {
        show(null);
    }

    public void setEmptyClickListener(OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }

    public void setFailureClickLisntener(OnClickListener listener) {
        failureView.setOnClickListener(listener);
    }
}

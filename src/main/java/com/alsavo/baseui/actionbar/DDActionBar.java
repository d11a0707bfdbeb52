/*
 * Navigation bar built in code as a FrameLayout holding a centered title, a left row for one
 * action view and a right row for menu views. Each view added through setActionView or addMenu
 * gets a click listener that passes its menu id to the single OnMenuClickListener, with
 * ACTION_VIEW_ID for the left view. The two create helpers build such views at the bar's height.
 */
package com.alsavo.baseui.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.baseui.utils.DDScreenUtils;

/**
 * 导航栏：左侧按钮（返回等），居中标题，右侧菜单
 */
public class DDActionBar extends FrameLayout {
    /** 左侧按钮点击时的菜单id */
    public static final int ACTION_VIEW_ID = 200;

    private final LinearLayout actionLayout;
    private final LinearLayout menuLayout;
    private final TextView titleView;
    private OnMenuClickListener menuClickListener;

    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    public DDActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any layout params from attrs with full width and the bar height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getBarHeight()));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        // The title is added first, so the side rows draw over it where a long title reaches them.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionLayout = new LinearLayout(context);
        addView(actionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        menuLayout = new LinearLayout(context);
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    /**
     * 导航栏左侧的图标按钮
     */
    public static View createActionView(Context context, int drawableRes) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        // A square of toDip(45) with toDip(10) padding on each side.
        int padding = DDScreenUtils.toDip(10);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(DDScreenUtils.toDip(45), DDScreenUtils.toDip(45)));
        return view;
    }

    /**
     * 导航栏右侧的图标加文字按钮
     */
    public static View createMenuView(Context context, int drawableRes, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // The icon sits left of the text at its intrinsic size.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setCompoundDrawablePadding(DDScreenUtils.toDip(4));
        int padding = DDScreenUtils.toDip(10);
        view.setPadding(padding, 0, padding, 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DDScreenUtils.toDip(45)));
        return view;
    }

    public int getBarHeight() {
        return DDScreenUtils.toDip(45);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public int getTitlColor() {
        return titleView.getCurrentTextColor();
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setActionView(View view) {
        actionLayout.removeAllViews();
        actionLayout.addView(view);
        // Replaces any previous left view; its click always reports ACTION_VIEW_ID.
        bindClick(ACTION_VIEW_ID, view);
    }

    public void addMenu(int mid, View view) {
        // Appends to the right row; ids are not checked, so a menu using 200 would look like the
        // left button to the listener.
        menuLayout.addView(view);
        bindClick(mid, view);
    }

    public void addCustomerMenu(int mid, View view) {
        addMenu(mid, view);
    }

    private void bindClick(final int mid, View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setMenuClickListener may come before or
                // after views are added, and clicks are dropped while it is null.
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(mid, v);
                }
            }
        });
    }
}

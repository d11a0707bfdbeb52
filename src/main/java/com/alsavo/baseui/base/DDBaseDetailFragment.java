/*
 * Base for detail fragments. onCreate reads the owning DDModule from the "module" argument.
 * onCreateView builds a DDActionBar with a back button, takes the subclass's content from
 * getContentView, and stacks or overlays the two depending on isBelowActionBar. Tapping the bar's
 * action view triggers the activity's back handling.
 */
package com.alsavo.baseui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alsavo.baseui.R;
import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.commons.config.DDModule;

/**
 * 详情页的基类：参数 "module" 为所属模块；导航栏左侧按钮返回。
 * isBelowActionBar 为 false 时内容铺满页面，导航栏盖在内容上
 */
public abstract class DDBaseDetailFragment extends Fragment implements DDActionBar.OnMenuClickListener {
    protected Activity mActivity;
    protected Context mContext;
    protected DDModule module;
    protected DDActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        if (getArguments() != null) {
            module = (DDModule) getArguments().getSerializable("module");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actionBar = new DDActionBar(mContext, null);
        // The bar is configured before getContentView runs, so subclasses can already use it while
        // building content.
        initActionBar();
        View content = getContentView(inflater);
        ViewGroup root;
        if (isBelowActionBar()) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(actionBar);
            // Zero height with weight 1 gives the content all the height left under the bar.
            layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            root = layout;
        } else {
            root = new FrameLayout(mContext);
            root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Added after the content, so the bar is drawn over it.
            root.addView(actionBar);
        }
        root.setBackgroundColor(Color.WHITE);
        // A clickable root takes touches on empty areas, so they do not reach views lying beneath
        // this fragment.
        root.setClickable(true);
        return root;
    }

    protected abstract View getContentView(LayoutInflater inflater);

    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * 导航栏：左侧返回按钮
     */
    protected void initActionBar() {
        actionBar.setActionView(DDActionBar.createActionView(mContext, R.drawable.navbar_back_selector));
        actionBar.setMenuClickListener(this);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == DDActionBar.ACTION_VIEW_ID && mActivity != null) {
            mActivity.onBackPressed();
        }
    }
}

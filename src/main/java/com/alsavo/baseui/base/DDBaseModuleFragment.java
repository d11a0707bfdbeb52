/*
 * Base fragment that places a subclass's content view under a navigation bar titled with the
 * module passed in the arguments. Clicks on the bar go to onMenuClick, which hands them to the
 * host activity when it implements DDHomeEvent, and otherwise finishes the activity for the left
 * button.
 */
package com.alsavo.baseui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alsavo.baseui.R;
import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.baseui.utils.DDThemeColorUtils;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.interfaces.DDHomeEvent;

/**
 * 模块容器的基类：参数 "module" 为所属模块；导航栏显示模块名，左侧按钮在主界面打开菜单，否则关闭页面，
 * 右侧按钮交给主界面（右菜单、设置或用户中心）
 */
public abstract class DDBaseModuleFragment extends Fragment implements DDActionBar.OnMenuClickListener {
    protected Activity mActivity;
    protected Context mContext;
    protected DDModule module;
    protected DDActionBar mActionBar;
    /** 导航栏右侧按钮的菜单id */
    private static final int MENU_RIGHT = 201;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Both fields hold the activity from onCreate, so they are null if used before it.
        mContext = mActivity;
        if (getArguments() != null) {
            // Without arguments or a module entry, module stays null and the title is empty.
            module = (DDModule) getArguments().getSerializable("module");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionBar = new DDActionBar(mContext, null);
        DDThemeColorUtils.setNavbarBg(mContext, mActionBar);
        mActionBar.setActionView(DDActionBar.createActionView(mContext, R.drawable.navbar_back_selector));
        mActionBar.addMenu(MENU_RIGHT, DDActionBar.createMenuView(mContext, R.drawable.navbar_right, "设置"));
        mActionBar.setTitle(module == null ? "" : module.name);
        mActionBar.setMenuClickListener(this);
        root.addView(mActionBar);
        // Height 0 with weight 1 makes the content fill the space below the bar.
        root.addView(getContentView(inflater), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * 导航栏下的内容
     */
    protected abstract View getContentView(LayoutInflater inflater);

    /**
     * 导航栏是否显示搜索（本代码没有搜索页）
     */
    protected boolean isShowSearch() {
        return false;
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The right button does nothing unless the host implements DDHomeEvent; other ids are
        // ignored.
        if (mid == DDActionBar.ACTION_VIEW_ID) {
            if (mActivity instanceof DDHomeEvent) {
                ((DDHomeEvent) mActivity).moduleLeftClick();
            } else if (mActivity != null) {
                mActivity.finish();
            }
        } else if (mid == MENU_RIGHT && mActivity instanceof DDHomeEvent) {
            ((DDHomeEvent) mActivity).moduleRightClick();
        }
    }
}

/*
 * Activity base that puts a SlidingMenu at the root of the window and reroutes every
 * setContentView call into the menu's content layer and every setBehindContentView call into its
 * menu layer. onCreate must run before a subclass sets its views, since each setter writes into
 * mSlidingMenu. toggle, showContent, showMenu and showSecondaryMenu forward to the menu.
 */
package com.alsavo.app.mainui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.app.mainui2.slidingmenu.lib.SlidingMenu;
import com.alsavo.app.mainui2.slidingmenu.lib.app.SlidingActivityBase;
import com.alsavo.baseui.base.DDBaseMainActivity;

/**
 * 带侧滑菜单的Activity：setContentView 的内容放在 SlidingMenu 的上层，setBehindContentView 的菜单在下层
 */
public class BaseSlidingActivity2 extends DDBaseMainActivity implements SlidingActivityBase {
    protected Activity mActivity;
    protected Context mContext;
    private SlidingMenu mSlidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        mSlidingMenu = new SlidingMenu(this);
        // super is called so the menu itself becomes the window content, instead of being routed
        // back into setContent by the override below.
        super.setContentView(mSlidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with the menu as parent but not attached, so the root's layout params are built
        // for it; setContent does the attaching.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, mSlidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        mSlidingMenu.setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mSlidingMenu.setContent(view);
    }

    @Override
    public void setBehindContentView(int layoutResId) {
        setBehindContentView(LayoutInflater.from(this).inflate(layoutResId, mSlidingMenu, false));
    }

    @Override
    public void setBehindContentView(View view) {
        mSlidingMenu.setMenu(view);
    }

    @Override
    public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
        mSlidingMenu.setMenu(view);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    @Override
    public void toggle() {
        mSlidingMenu.toggle();
    }

    @Override
    public void showContent() {
        mSlidingMenu.showContent();
    }

    @Override
    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    @Override
    public void showSecondaryMenu() {
        mSlidingMenu.showSecondaryMenu();
    }

    /** 没有ActionBar，无需处理 */
    @Override
    public void setSlidingActionBarEnabled(boolean b) {
    }
}

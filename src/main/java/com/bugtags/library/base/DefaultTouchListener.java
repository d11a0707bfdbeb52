/*
 * Touch listener that consumes every touch by returning true for any action, so no touch passes
 * through to views below it.
 */
package com.bugtags.library.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * desc   : 默认吞掉 Fragment 根视图上的触摸，不让它落到下面的界面
 */
public class DefaultTouchListener implements View.OnTouchListener {
    final BaseFragment fragment;

    public DefaultTouchListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

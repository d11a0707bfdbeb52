/*
 * When run, adds the manager's button layout to the manager's WindowManager with the params
 * captured at construction. The view must not be attached already, because addView rejects a view
 * that is.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

/**
 *
 * desc   : 把悬浮按钮加到窗口
 *
 */
class AddButtonViewRunnable implements Runnable {

    final FloatingButtonManager owner;
    final WindowManager.LayoutParams params;

    AddButtonViewRunnable(FloatingButtonManager manager, WindowManager.LayoutParams params) {
        owner = manager;
        this.params = params;
    }

    @Override
    public void run() {
        owner.windowManager.addView(owner.actionLayout, params);
    }
}

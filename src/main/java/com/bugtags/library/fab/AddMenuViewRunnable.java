/*
 * When run, adds the manager's menu view to its WindowManager with the captured params. The menu
 * must not be attached already, because addView rejects a view that is.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

/**
 *
 * desc   : 把悬浮菜单加到窗口
 *
 */
class AddMenuViewRunnable implements Runnable {

    final FloatingButtonManager owner;
    final WindowManager.LayoutParams params;

    AddMenuViewRunnable(FloatingButtonManager manager, WindowManager.LayoutParams params) {
        owner = manager;
        this.params = params;
    }

    @Override
    public void run() {
        owner.windowManager.addView(owner.menuView, params);
    }
}

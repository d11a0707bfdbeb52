/*
 * When run, updates the menu view's position and size in its window from the captured params. The
 * menu must already be added, because updateViewLayout rejects a view that is not attached.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

/**
 *
 * desc   : 更新悬浮菜单的位置
 *
 */
class MenuLayoutRunnable implements Runnable {

    final FloatingButtonManager owner;
    final WindowManager.LayoutParams params;

    MenuLayoutRunnable(FloatingButtonManager manager, WindowManager.LayoutParams params) {
        owner = manager;
        this.params = params;
    }

    @Override
    public void run() {
        owner.windowManager.updateViewLayout(owner.menuView, params);
    }
}

/*
 * When run, applies the captured params to the button layout while the button snaps to an edge.
 * The button must already be added, because updateViewLayout rejects a view that is not attached.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

/**
 *
 * desc   : 贴边动画中更新悬浮按钮的位置
 *
 */
class WindowUpdateRunnable implements Runnable {

    final FloatingButtonManager owner;
    final WindowManager.LayoutParams params;

    WindowUpdateRunnable(FloatingButtonManager manager, WindowManager.LayoutParams params) {
        owner = manager;
        this.params = params;
    }

    @Override
    public void run() {
        owner.windowManager.updateViewLayout(owner.actionLayout, params);
    }
}

/*
 * When run, applies the captured params to the button layout during a drag. The button must
 * already be added, because updateViewLayout rejects a view that is not attached.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

/**
 *
 * desc   : 拖动时移动悬浮按钮
 *
 */
class MoveWindowRunnable implements Runnable {

    final FloatingButtonManager owner;
    final WindowManager.LayoutParams params;

    MoveWindowRunnable(FloatingButtonManager manager, WindowManager.LayoutParams params) {
        owner = manager;
        this.params = params;
    }

    @Override
    public void run() {
        owner.windowManager.updateViewLayout(owner.actionLayout, params);
    }
}

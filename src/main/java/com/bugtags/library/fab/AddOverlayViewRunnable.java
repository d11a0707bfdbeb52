/*
 * When run, adds the manager's overlay view to its WindowManager with the captured params. The
 * overlay must not be attached already, because addView rejects a view that is.
 */
package com.bugtags.library.fab;

import android.view.WindowManager;

/**
 *
 * desc   : 把菜单背后的遮罩加到窗口
 *
 */
class AddOverlayViewRunnable implements Runnable {

    final FloatingButtonManager owner;
    final WindowManager.LayoutParams params;

    AddOverlayViewRunnable(FloatingButtonManager manager, WindowManager.LayoutParams params) {
        owner = manager;
        this.params = params;
    }

    @Override
    public void run() {
        owner.windowManager.addView(owner.overlayView, params);
    }
}

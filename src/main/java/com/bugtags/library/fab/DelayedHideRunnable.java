/*
 * Sets the manager's menu view to GONE, so it takes no space and gets no touches. The view stays
 * attached to the window.
 */
package com.bugtags.library.fab;

/**
 *
 * desc   : 收起动画结束后隐藏菜单
 *
 */
class DelayedHideRunnable implements Runnable {

    final FloatingButtonManager owner;

    DelayedHideRunnable(FloatingButtonManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        owner.menuView.setVisibility(android.view.View.GONE);
    }
}

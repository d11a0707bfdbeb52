/*
 * When run, asks the manager to build its publish menu; building the menu happens entirely in the
 * manager.
 */
package com.bugtags.library.fab;

/**
 *
 * desc   : 开始报告后菜单换成 确认/取消
 *
 */
class DelayedPublishRunnable implements Runnable {

    final FloatingButtonManager owner;

    DelayedPublishRunnable(FloatingButtonManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        owner.buildPublishMenu();
    }
}

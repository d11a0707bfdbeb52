/*
 * Passes any click on the overlay to the manager's onOverlayClose.
 */
package com.bugtags.library.fab;

import android.view.View;

/**
 *
 * desc   : 点击菜单外的遮罩 - 收起
 *
 */
class OverlayCloseListener implements View.OnClickListener {

    final FloatingButtonManager owner;

    OverlayCloseListener(FloatingButtonManager btnManager) {
        owner = btnManager;
    }

    @Override
    public void onClick(View view) {
        owner.onOverlayClose();
    }
}

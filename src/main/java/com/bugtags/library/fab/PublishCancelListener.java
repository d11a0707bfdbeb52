/*
 * Forwards a click on the publish menu's cancel view to
 * FloatingButtonManager.onPublishCancelClick; the listener holds no state besides its owner.
 */
package com.bugtags.library.fab;

import android.view.View;

/**
 *
 * desc   : 发布菜单的监听类 - 取消
 *
 */
class PublishCancelListener implements View.OnClickListener {

    final FloatingButtonManager owner;

    PublishCancelListener(FloatingButtonManager btnManager) {
        owner = btnManager;
    }

    @Override
    public void onClick(View view) {
        owner.onPublishCancelClick();
    }
}

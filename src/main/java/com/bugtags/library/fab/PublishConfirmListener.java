/*
 * Forwards a click on the publish menu's confirm view to
 * FloatingButtonManager.onPublishConfirmClick; the listener holds no state besides its owner.
 */
package com.bugtags.library.fab;

import android.view.View;

/**
 *
 * desc   : 发布菜单的监听类 - 确认
 *
 */
class PublishConfirmListener implements View.OnClickListener {

    final FloatingButtonManager owner;

    PublishConfirmListener(FloatingButtonManager btnManager) {
        owner = btnManager;
    }

    @Override
    public void onClick(View view) {
        owner.onPublishConfirmClick();
    }
}

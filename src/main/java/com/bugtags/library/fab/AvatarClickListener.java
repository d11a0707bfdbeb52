/*
 * Forwards every click on the view it is attached to straight to its FloatingButtonManager's
 * onAvatarClick.
 */
package com.bugtags.library.fab;

import android.view.View;

/**
 *
 * desc   : 头像的点击监听类
 *
 */
class AvatarClickListener implements View.OnClickListener {

    final FloatingButtonManager owner;

    AvatarClickListener(FloatingButtonManager btnManager) {
        owner = btnManager;
    }

    @Override
    public void onClick(View view) {
        owner.onAvatarClick();
    }
}

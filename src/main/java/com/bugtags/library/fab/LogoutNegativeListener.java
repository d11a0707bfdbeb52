/*
 * Handles the negative button of the login menu. It starts BugtagsService with START_TYPE_UNLOCK
 * through the controller's current activity and leaves the token and user data as they were.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;

/**
 *
 * desc   : 登录菜单 - 取消
 *
 */
class LogoutNegativeListener implements DialogInterface.OnClickListener {

    /**
     * Only currentActivity is read from it, at click time.
     */
    final BugtagsFlowController controller;

    LogoutNegativeListener(BugtagsFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(controller.currentActivity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_UNLOCK);
        controller.currentActivity.startService(intent);
    }
}

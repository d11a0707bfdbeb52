/*
 * When the login menu dialog is cancelled, starts BugtagsService with START_TYPE_UNLOCK. The
 * controller's current activity serves as both the intent's context and the caller of
 * startService.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;

/**
 *
 * desc   : 登录菜单 - 关闭
 *
 */
class LogoutCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Read at cancel time, so the activity that is current at that moment is used.
     */
    final BugtagsFlowController controller;

    LogoutCancelListener(BugtagsFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intent intent = new Intent(controller.currentActivity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_UNLOCK);
        controller.currentActivity.startService(intent);
    }
}

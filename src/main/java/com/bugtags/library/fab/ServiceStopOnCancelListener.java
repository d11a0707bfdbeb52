/*
 * Sends an unlock request to BugtagsService when a dialog is cancelled, using the controller's
 * current activity as the context. It pairs with the lock request sent when the dialog was shown.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;

/**
 *
 * desc   : 点击服务监听类 - 取消
 *
 */
class ServiceStopOnCancelListener implements DialogInterface.OnCancelListener {

    final BugtagsFlowController controller;

    ServiceStopOnCancelListener(BugtagsFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intent intent = new Intent(controller.currentActivity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_UNLOCK);
        controller.currentActivity.startService(intent);
    }
}

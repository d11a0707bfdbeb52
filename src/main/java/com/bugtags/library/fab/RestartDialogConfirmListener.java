/*
 * Handles confirmation in the restart-recording dialog. It empties the OperationRecorder
 * singleton's recorded steps, then starts BugtagsService with START_TYPE_UNLOCK from the
 * controller's current activity.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.issue.log.OperationRecorder;

/**
 *
 * desc   : 重新记录日志 - 确认：清空已记录的操作步骤
 *
 */
class RestartDialogConfirmListener implements DialogInterface.OnClickListener {

    final BugtagsFlowController controller;

    RestartDialogConfirmListener(BugtagsFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs synchronously before the service request is sent, so the recorder is already empty
        // when the unlock intent goes out.
        OperationRecorder.getInstance().clear();
        Intent intent = new Intent(controller.currentActivity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_UNLOCK);
        controller.currentActivity.startService(intent);
    }
}

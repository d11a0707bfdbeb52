/*
 * Broadcast receiver that maps three SdkConfig action strings onto flow-controller calls: report
 * opens the log screen, portal shows the logout dialog, and restart-log shows the restart dialog.
 */
package com.bugtags.library.fab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.utils.Logger;

/**
 *
 * desc   : Bugtags流程的管理类的广播
 *
 */
class FlowActionReceiver extends BroadcastReceiver {

    final BugtagsFlowController controller;

    FlowActionReceiver(BugtagsFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(this, "receive");
        // Null intents, and actions matching none of the three, are ignored; equals is called on
        // the configured string, so a null action simply falls through.
        if (intent != null) {
            String action = intent.getAction();
            if (SdkConfig.getReportAction().equals(action)) {
                controller.openLogActivity();
            } else if (SdkConfig.getPortalAction().equals(action)) {
                controller.showLogoutDialog();
            } else if (SdkConfig.getRestartLogAction().equals(action)) {
                controller.showRestartDialog();
            }
        }
    }

}

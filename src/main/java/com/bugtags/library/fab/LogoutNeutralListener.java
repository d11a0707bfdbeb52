/*
 * Dialog button listener. A click on any button it is attached to asks the flow controller to show
 * the logout confirmation, so logging out takes a second step.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;

/**
 *
 * desc   : 登录菜单 - 退出登录（再确认一次）
 *
 */
class LogoutNeutralListener implements DialogInterface.OnClickListener {

    final BugtagsFlowController controller;

    LogoutNeutralListener(BugtagsFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.showLogoutConfirmDialog();
    }
}

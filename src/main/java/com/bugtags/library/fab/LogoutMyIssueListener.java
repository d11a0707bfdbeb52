/*
 * Handles the "my issues" entry of the login menu. It opens the API host's /issues/mine page with
 * an ACTION_VIEW intent, passing the current access token as a query parameter, then starts
 * BugtagsService with START_TYPE_UNLOCK.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.biz.SdkConfig;

/**
 *
 * desc   : 登录菜单 - 我的问题（在浏览器里打开）
 *
 */
class LogoutMyIssueListener implements DialogInterface.OnClickListener {

    final BugtagsFlowController controller;

    LogoutMyIssueListener(BugtagsFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.encode keeps characters of the token such as & or = from breaking the query string.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(SdkConfig.getApiUrl() + "/issues/mine?access_token="
                + Uri.encode(SdkConfig.getAccessToken())));
        // Launches the viewer in a new task instead of the current activity's task.
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.currentActivity.startActivity(view);
        Intent intent = new Intent(controller.currentActivity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_UNLOCK);
        controller.currentActivity.startService(intent);
    }
}

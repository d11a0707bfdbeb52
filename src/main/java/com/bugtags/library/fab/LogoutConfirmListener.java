/*
 * Handles the positive button of the logout confirmation. It logs out through LoginService,
 * empties the stored access token and clears the tracker's user data. It then sends BugtagsService
 * two start requests from the controller's current activity: first the URL start type with an
 * empty URL, then the unlock start type.
 */
package com.bugtags.library.fab;

import android.content.DialogInterface;
import android.content.Intent;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.rest.LoginService;

/**
 *
 * desc   : 确认退出登录：删掉缓存的登录，清空令牌和头像
 *
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final BugtagsFlowController controller;

    LogoutConfirmListener(BugtagsFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginService.logout();
        SdkConfig.setAccessToken("");
        LocationTracker.getInstance().setUserData(null);
        // A separate intent is built for each request because each carries its own START_TYPE_KEY
        // value. The first one's URL_KEY is the empty string.
        Intent avatar = new Intent(controller.currentActivity, BugtagsService.class);
        avatar.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_URL);
        avatar.putExtra(BugtagsService.URL_KEY, "");
        controller.currentActivity.startService(avatar);
        Intent intent = new Intent(controller.currentActivity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_UNLOCK);
        controller.currentActivity.startService(intent);
    }
}

/*
 * Ties the reporting flow to whichever activity is in front. Lifecycle callbacks record the
 * resumed activity and send resume or pause requests to BugtagsService. That activity is then the
 * context for screenshots, for opening the report or login screen, and for the logout and restart
 * dialogs. Each dialog sends a lock request to the service when shown. init registers a
 * FlowActionReceiver holding this controller for the report, portal and restart-log actions. Job
 * start, done and failure become show or hide progress requests, sent through the activity or,
 * failing that, the application.
 */
package com.bugtags.library.fab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.bugtags.library.BugtagsActivity;
import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;
import com.bugtags.library.biz.ScreenshotHelper;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.hock.ActivityCallback;
import com.bugtags.library.issue.log.ExceptionAppendix;
import com.bugtags.library.issue.log.LogCollector;
import com.bugtags.library.issue.pipeline.Job;
import com.bugtags.library.utils.AppInfo;
import com.bugtags.library.utils.Logger;

/**
 *
 * desc   : Bugtags流程的管理类。
 *
 */
public class BugtagsFlowController implements ActivityCallback, LogCollector.ScreenshotProvider,
        Job.StartListener, Job.ResultListener, ExceptionAppendix.Handler {

    /**
     * Set on resume and cleared on pause. Null means no activity is in front, and then the
     * screenshot and dialog methods do nothing. Package-private so listeners in this package can
     * start the service with it as the context.
     */
    Activity currentActivity;
    private Application application;
    private BroadcastReceiver receiver;

    /**
     * Holder idiom: the JVM creates the instance once, lazily, on the first getInstance call,
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final BugtagsFlowController instance = new BugtagsFlowController();
    }

    public static BugtagsFlowController getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only if the paused activity is still the current one, so a pause from an
        // activity that is no longer current cannot wipe a reference set by a newer resume.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        // The service hears of every pause, even when the paused activity was not the current one.
        Intent stopIntent = new Intent(activity, BugtagsService.class);
        stopIntent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_PAUSE);
        activity.startService(stopIntent);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Intent intent = new Intent(activity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_RESUME);
        activity.startService(intent);
    }

    /**
     * The receiver is registered on the application context, so it is not tied to any single
     * activity. The job callbacks fall back to the application stored here when no activity is
     * current. Calling init twice registers a second receiver.
     */
    public void init(Application application) {
        this.application = application;
        receiver = new FlowActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(SdkConfig.getReportAction());
        filter.addAction(SdkConfig.getPortalAction());
        filter.addAction(SdkConfig.getRestartLogAction());
        application.registerReceiver(receiver, filter);
    }

    /**
     * Returns null when no activity is current. Otherwise it returns a new path under the capture
     * directory after asking ScreenshotHelper to write the current screen there.
     */
    @Override
    public String takeScreenshot() {
        String filePath = null;
        if (currentActivity != null) {
            filePath = ScreenshotHelper.getFilePath(AppInfo.getCaptureDir());
            ScreenshotHelper.capture(currentActivity, filePath);
        }
        return filePath;
    }

    @Override
    public String getScreenshotPath() {
        // Every call takes a new screenshot rather than returning a stored path.
        return takeScreenshot();
    }

    /**
     * The screen is captured before BugtagsActivity starts, so the image shows the app and not the
     * report screen. The current orientation is passed along with the file path.
     */
    final void openLogActivity() {
        if (currentActivity == null) {
            return;
        }
        String filePath = ScreenshotHelper.getFilePath(AppInfo.getCaptureDir());
        ScreenshotHelper.capture(currentActivity, filePath);
        int ori = currentActivity.getResources().getConfiguration().orientation;
        Intent intent = new Intent(currentActivity, BugtagsActivity.class);
        intent.putExtra("type", BugtagsActivity.TYPE_REPORT);
        intent.putExtra("file_path", filePath);
        intent.putExtra("ori", ori);
        currentActivity.startActivity(intent);
    }

    final void showLogoutDialog() {
        if (currentActivity == null) {
            return;
        }
        // A null or empty access token means no one is signed in, so the login screen opens
        // instead of the logout dialog.
        if (TextUtils.isEmpty(SdkConfig.getAccessToken())) {
            Intent intent = new Intent(currentActivity, BugtagsActivity.class);
            intent.putExtra("type", BugtagsActivity.TYPE_LOGIN);
            currentActivity.startActivity(intent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper
                    (currentActivity, R.style.BtgAlertDialog));
            builder.setMessage(R.string.btg_logout_title);
            builder.setPositiveButton(R.string.btg_logout_my_issue, new LogoutMyIssueListener(this))
                    .setNeutralButton(R.string.btg_logout_do, new LogoutNeutralListener(this))
                    .setOnCancelListener(new LogoutCancelListener(this))
                    .setNegativeButton(R.string.btg_global_cancel, new LogoutNegativeListener(this))
                    .show().setCanceledOnTouchOutside(true);
            // Sent after the dialog is shown, asking the service to lock while the dialog is up.
            // The outcome arrives through the four listeners attached above.
            Intent intent = new Intent(currentActivity, BugtagsService.class);
            intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_LOCK);
            currentActivity.startService(intent);
        }
    }

    final void showLogoutConfirmDialog() {
        if (currentActivity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper
                (currentActivity, R.style.BtgAlertDialog));
        builder.setMessage(R.string.btg_logout_confirm);
        builder.setPositiveButton(R.string.btg_global_confirm, new LogoutConfirmListener(this))
                .setOnCancelListener(new ServiceStopOnCancelListener(this))
                .setNegativeButton(R.string.btg_global_cancel,
                        new LogoutConfirmNegativeListener(this)).show().setCanceledOnTouchOutside
                (true);
        // Same lock request as in showLogoutDialog. Here a cancel, from the back key or a touch
        // outside, is answered by ServiceStopOnCancelListener with an unlock.
        Intent intent = new Intent(currentActivity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_LOCK);
        currentActivity.startService(intent);
    }

    /**
     * Asks whether to restart log collection. Like the logout dialogs, it locks the service and
     * leaves the follow-up to its listeners.
     */
    final void showRestartDialog() {
        if (currentActivity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper
                (currentActivity, R.style.BtgAlertDialog));
        builder.setMessage(R.string.btg_restart_log_title);
        builder.setPositiveButton(R.string.btg_global_confirm, new RestartDialogConfirmListener(this))
                .setOnCancelListener(new RestartDialogCancelListener(this))
                .setNegativeButton(R.string.btg_global_cancel, new RestartDialogNegativeListener
                (this)).show().setCanceledOnTouchOutside(true);
        Intent intent = new Intent(currentActivity, BugtagsService.class);
        intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_LOCK);
        currentActivity.startService(intent);
    }

    /**
     * Prefers the current activity as the context for the service request and falls back to the
     * application. If neither is set, because init was not called and no activity is resumed,
     * nothing is sent.
     */
    @Override
    public void onJobStart(Job job) {
        Logger.log(this, "onJobStart " + currentActivity);
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, BugtagsService.class);
            intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_SHOW_PROGRESS);
            currentActivity.startService(intent);
        } else if (application != null) {
            Intent intent = new Intent(application, BugtagsService.class);
            intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_SHOW_PROGRESS);
            application.startService(intent);
        }
    }

    @Override
    public void onJobDone(Job job) {
        Logger.log(this, "onJobDone " + currentActivity);
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, BugtagsService.class);
            intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_HIDE_PROGRESS);
            currentActivity.startService(intent);
        } else if (application != null) {
            Intent intent = new Intent(application, BugtagsService.class);
            intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_HIDE_PROGRESS);
            application.startService(intent);
        }
    }

    /**
     * A failed job hides the progress indicator exactly as a finished one does.
     */
    @Override
    public void onJobFailed(Job job) {
        Logger.log(this, "onJobFailed " + currentActivity);
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, BugtagsService.class);
            intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_HIDE_PROGRESS);
            currentActivity.startService(intent);
        } else if (application != null) {
            Intent intent = new Intent(application, BugtagsService.class);
            intent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_HIDE_PROGRESS);
            application.startService(intent);
        }
    }

}

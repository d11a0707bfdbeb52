/*
 * Runs the example application against an already running bug-report server and prints what it
 * observes instead of asserting. It waits for init data, resumes and pauses a bare activity to see
 * the floating button, logs in, sends a feedback issue until the issue directory is empty, then
 * simulates a restart by clearing the tracker and calling onCreate again. After the restart it
 * prints the cached state first and then the fresh state. Every wait goes through waitFor, which
 * lets main-looper time pass so that network responses delivered on the main thread arrive.
 */
package com.bugtags.example;

import static com.bugtags.BugtagsStandIn.deliverServiceIntents;
import static com.bugtags.BugtagsStandIn.floatingButton;
import static com.bugtags.BugtagsStandIn.waitFor;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.issue.relay.IssueManager;
import com.bugtags.library.rest.LoginService;
import com.bugtags.library.utils.AppInfo;
import com.bugtags.library.utils.JsonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Starts the Bugtags example app in Robolectric against a running bug-report stand-in (not part of the suite):
 * mvn -q test -Dtest=BugtagsExampleRun -Dsurefire.failIfNoSpecifiedTests=false -Dbugtags.host=http://127.0.0.1:8702
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BugtagsExampleApplication.class)
public class BugtagsExampleRun {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Bugtags example against " + SdkConfig.getApiUrl() + ", app key " + SdkConfig.getAppKey());
        // The application's onCreate starts the init request; settings data appearing shows that
        // its answer was applied.
        waitFor(() -> LocationTracker.getInstance().getSettingsData() != null);
        print("fresh init data applied");

        // A plain Activity is enough, because fabShown reads the button's window after the SDK's
        // recorded service intents for resume and pause are delivered.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        System.out.println("floating button shown on resume: " + fabShown(app));
        activity.pause();
        System.out.println("floating button shown after pause: " + fabShown(app));

        // A one-element array lets the callbacks store a result. The error path stores
        // JsonData.empty(), so the wait also ends when login fails.
        final JsonData[] login = new JsonData[1];
        LoginService.login(System.getProperty("bugtags.email", "tester@bugtags.example"),
                System.getProperty("bugtags.password", "tester123"), null, null,
                response -> login[0] = (JsonData) response, error -> login[0] = JsonData.empty());
        waitFor(() -> login[0] != null);
        System.out.println("login: " + login[0]);

        IssueManager.getInstance().submitFeedback("示例应用的反馈");
        File issues = new File(AppInfo.getIssueDir());
        // The issue file is removed once it has been sent, so an empty directory marks delivery.
        waitFor(() -> issues.list().length == 0);
        System.out.println("feedback sent, stored issues left: " + issues.list().length);

        System.out.println("-- restart --");
        // Both values are cleared before onCreate, so the values printed right after it come from
        // what the start applied from its cache, not from leftovers.
        LocationTracker.getInstance().setSettingsData(null);
        LocationTracker.getInstance().setUserData(null);
        app.onCreate();
        print("cached init data applied at start");
        System.out.println("login restored from cache: token " + SdkConfig.getAccessToken()
                + ", user " + LocationTracker.getInstance().getUserData());
        // Cleared again so that the wait only ends once the fresh init response has been applied.
        LocationTracker.getInstance().setSettingsData(null);
        waitFor(() -> LocationTracker.getInstance().getSettingsData() != null);
        print("fresh init data applied");
    }

    /**
     * Service intents are delivered first, because Robolectric only records startService. Returns
     * false when no window holds the button.
     */
    private static boolean fabShown(Application app) {
        deliverServiceIntents(app);
        View fab = floatingButton();
        return fab != null && fab.getVisibility() == View.VISIBLE;
    }

    private static void print(String what) {
        JsonData members = LocationTracker.getInstance().getSettingsData();
        System.out.println(what + ": members " + members + ", settings.anon -> report without login: "
                + SdkConfig.isCrashReportPending());
    }
}

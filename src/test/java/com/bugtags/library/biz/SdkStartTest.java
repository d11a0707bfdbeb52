/*
 * Checks the SDK start done by the example application against a bug-report server that is started
 * once for the class and stopped after it. The first test follows a full cycle: the crash handler
 * and service from the first start, the init data, a login and a stored issue, then a restart
 * through onCreate that applies cached data and resends the issue, and finally a start with the
 * server down. The second test re-inits with an unknown app key and expects no settings data.
 * logged searches Robolectric's captured log by tag.
 */
package com.bugtags.library.biz;

import static com.bugtags.BugtagsStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.bugtags.BugtagsStandIn;
import com.bugtags.example.BugtagsExampleApplication;
import com.bugtags.library.BugtagsService;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.log.CrashHandler;
import com.bugtags.library.issue.relay.IssueManager;
import com.bugtags.library.rest.LoginService;
import com.bugtags.library.utils.AppInfo;
import com.bugtags.stub.BugtagsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** B1: the example app starts the SDK against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BugtagsExampleApplication.class)
public class SdkStartTest {
    /**
     * Shared by both tests and replaced whenever a test restarts the server, so stopServer stops
     * the latest instance.
     */
    private static BugtagsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BugtagsStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Substring match: true if any captured message for the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startAppliesCachedThenFreshInitDataRestoresLoginAndResendsStoredIssues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The uuid identifies this device to the server, whose init_count field counts the init
        // requests received from it.
        String uuid = SdkConfig.getUuid();
        assertEquals(CrashHandler.class.getName(), Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
        // onCreate has already run before the test body, and getNextStartedService returns the
        // first recorded service start.
        assertEquals(BugtagsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        LocationTracker.getInstance().setSettingsData(null);
        // The wait needs both the server's count of exactly one init request and settings data set
        // after they were cleared.
        waitFor(() -> "1".equals(server.getDevice(uuid, "init_count")) && LocationTracker.getInstance().getSettingsData() != null);
        assertEquals(2, LocationTracker.getInstance().getSettingsData().size());
        assertTrue(SdkConfig.isCrashReportPending());

        LoginService.login("tester@bugtags.example", "tester123", null, null, r -> { }, e -> { });
        // Waits for two entries in the request cache, which the restart below applies as cached
        // init data and cached login.
        waitFor(() -> new File(AppInfo.getRequestCachePath()).list().length == 2);
        final Issue[] stored = new Issue[1];
        // The issue is built asynchronously; the callback fills in its content, saves it, and
        // keeps it so that its id can be looked up on the server later.
        IssueManager.getInstance().buildIssueAsync(4, (manager, issue) -> {
            issue.setContent("stored before the restart");
            manager.saveAsync(issue);
            stored[0] = issue;
        });
        File issueDir = new File(AppInfo.getIssueDir());
        waitFor(() -> issueDir.list().length == 1);

        // restart: cached init data and login at once, then the fresh request, and the stored issue resent
        LocationTracker.getInstance().setSettingsData(null);
        LocationTracker.getInstance().setUserData(null);
        // The tracker fields and the pending flag are reset, so the assertions made directly after
        // onCreate, without any wait, prove the cached values are applied during the start itself.
        SdkConfig.setCrashReportPending(false);
        app.onCreate();
        assertEquals(2, LocationTracker.getInstance().getSettingsData().size());
        assertTrue(SdkConfig.isCrashReportPending());
        assertEquals("tester@bugtags.example", LocationTracker.getInstance().getUserData().getString("email"));
        // Resending deletes the local file; the server's copy, found by id, must carry the text
        // saved before the restart.
        waitFor(() -> issueDir.list().length == 0);
        assertTrue(server.getIssue(stored[0].getId()).contains("stored before the restart"));
        // The fresh init request after the restart raises the count to 2.
        waitFor(() -> "2".equals(server.getDevice(uuid, "init_count")));

        // stand-in down: the cached init data is still applied, the failed request only logged
        server.stop();
        // Settings are non-null right after onCreate even though the server is down, so they come
        // from the cache; the failed request is only logged.
        LocationTracker.getInstance().setSettingsData(null);
        app.onCreate();
        assertNotNull(LocationTracker.getInstance().getSettingsData());
        waitFor(() -> logged("InitDataErrorListener", "error in load init data"));
        // Restarted so the other test and stopServer have a running server; start also points the
        // SDK's host property at the new port.
        server = BugtagsStandIn.start();
    }

    @Test
    public void unknownAppKeyGetsNoInitData() {
        LocationTracker.getInstance().setSettingsData(null);
        // Waits for the app's own start to finish first, so that its late answer cannot set data
        // after the clear below.
        waitFor(() -> LocationTracker.getInstance().getSettingsData() != null);
        LocationTracker.getInstance().setSettingsData(null);
        SdkConfig.init(RuntimeEnvironment.getApplication(), "no-such-key", "com.alsavo.app",
                ServerConfig.Environment.PRODUCTION, new com.bugtags.library.BugtagsOptions());
        SdkConfig.setAccessToken("");
        SdkStarter.getInstance().requestInitData();
        // The unknown-key answer arrives through the success listener, which logs it as an error
        // and leaves the settings null.
        waitFor(() -> logged("InitDataSuccessListener", "error in load init data"));
        assertNull(LocationTracker.getInstance().getSettingsData());
    }
}

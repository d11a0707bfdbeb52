package com.bugtags.library.issue;

import static com.bugtags.BugtagsStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.bugtags.BugtagsStandIn;
import com.bugtags.example.BugtagsExampleApplication;
import com.bugtags.library.issue.relay.IssueManager;
import com.bugtags.library.utils.AppInfo;
import com.bugtags.stub.BugtagsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** B4: an uncaught exception becomes a stored crash issue sent at the next start; caught ones go at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BugtagsExampleApplication.class)
public class CrashReportTest {
    private static BugtagsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BugtagsStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static long count(String text) {
        return server.issues().stream().filter(issue -> issue.contains(text)).count();
    }

    @Test
    public void uncaughtCrashIsStoredWithScreenshotAndSentAtNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        File issueDir = new File(AppInfo.getIssueDir());
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("按钮崩了");
        });
        thread.start();
        thread.join();
        assertEquals(1, issueDir.list().length);
        assertEquals(0, server.issues().size());

        app.onCreate();
        waitFor(() -> issueDir.list().length == 0);
        assertEquals(1, count("\"name\":\"java.lang.IllegalStateException\",\"reason\":\"按钮崩了\""));
        assertTrue(server.issues().get(0).matches(".*\"snapshot\":\"[0-9a-f]{40}\".*\"type\":3.*"));
    }

    @Test
    public void caughtExceptionsAndFeedbackAreSentAtOnce() {
        int before = server.issues().size();
        IssueManager.getInstance().reportException(new IllegalArgumentException("参数不对"));
        IssueManager.getInstance().submitFeedback("希望加个夜间模式");
        waitFor(() -> server.issues().size() == before + 2);
        assertEquals(1, count("\"name\":\"java.lang.IllegalArgumentException\",\"reason\":\"参数不对\""));
        assertEquals(1, count("\"type\":4,\"state\":0,\"sdk_version\":\"1.0.7\",\"content\":\"希望加个夜间模式\""));
    }
}

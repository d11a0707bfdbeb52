/*
 * Covers reporting issues from the floating button and keeping failed sends. In the report test,
 * the menu's first item starts BugtagsActivity with a snapshot file, the description is typed, and
 * publishing sends the issue; the server must then hold one issue with a 40-hex-digit snapshot and
 * one uploaded file. The other two tests stop the server or replace it with one answering an
 * unknown ret code. They check that the issue file stays marked with state 2, is resent later, and
 * that resending a duplicate removes it. failed reads an issue file's JSON text for that state.
 */
package com.bugtags.library.fab;

import static com.bugtags.BugtagsStandIn.deliverServiceIntents;
import static com.bugtags.BugtagsStandIn.waitFor;
import static com.bugtags.BugtagsStandIn.windowViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bugtags.BugtagsStandIn;
import com.bugtags.example.BugtagsExampleApplication;
import com.bugtags.library.BugtagsActivity;
import com.bugtags.library.R;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.issue.relay.IssueManager;
import com.bugtags.library.issue.relay.IssueStorage;
import com.bugtags.library.utils.AppInfo;
import com.bugtags.stub.BugtagsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

/** B3: a bug reported from the floating button reaches the stand-in with its snapshot; failed sends are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BugtagsExampleApplication.class)
public class ReportTest {
    /**
     * Replaced whenever a test restarts the server, so stopServer stops the latest instance.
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

    private static FabMenuView menu() {
        for (View view : windowViews()) {
            if (view instanceof FabMenuView) {
                return (FabMenuView) view;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads the whole file as UTF-8 and checks for the substring. Any read error, such as the file
     * being removed mid-read, gives false, so waitFor keeps polling.
     */
    private static boolean failed(File issue) {
        try {
            return new String(Files.readAllBytes(issue.toPath()), "utf-8").contains("\"state\":2");
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void reportFromTheButtonReachesTheServerWithItsSnapshot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Waits until init data have set the pending flag before any issue is reported.
        waitFor(SdkConfig::isCrashReportPending);
        deliverServiceIntents(app);
        File issueDir = new File(AppInfo.getIssueDir());

        // The first menu item opens the report screen with type 100 and a non-empty snapshot file
        // at file_path.
        menu().getItem(0).performClick();
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(100, intent.getIntExtra("type", 0));
        assertTrue(new File(intent.getStringExtra("file_path")).length() > 0);
        BugtagsActivity report = Robolectric.buildActivity(BugtagsActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("按钮点不动");
        menu().getItem(0).performClick();  // the tick of the publish menu
        // One issue on the server and an empty local directory mean the issue was sent and its
        // file deleted.
        waitFor(() -> server.issues().size() == 1 && issueDir.list().length == 0);
        String stored = server.issues().get(0);
        assertTrue(stored.contains("\"type\":1") && stored.contains("按钮点不动"));
        // The snapshot field must be 40 lowercase hex characters, and the server must hold exactly
        // one uploaded file.
        assertTrue(stored.matches(".*\"snapshot\":\"[0-9a-f]{40}\".*"));
        assertEquals(1, server.countFiles());
        assertTrue(report.isFinishing());
        deliverServiceIntents(app);
        // Once sending is done, the button's progress bar is hidden again.
        assertEquals(View.GONE, BugtagsStandIn.floatingButton().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void issueKeptWhenTheServerFailsResentLaterAndRepeatIdRemoved() throws Exception {
        File issueDir = new File(AppInfo.getIssueDir());
        waitFor(SdkConfig::isCrashReportPending);
        // The server is stopped before submitting, so the send fails and the file stays with state
        // 2.
        server.stop();
        IssueManager.getInstance().submitFeedback("服务端停了");
        waitFor(() -> issueDir.list().length == 1 && failed(issueDir.listFiles()[0]));
        File kept = issueDir.listFiles()[0];
        // The raw bytes are kept to store the same issue again later.
        byte[] copy = Files.readAllBytes(kept.toPath());

        // The new server gets a fresh port; init is run again so the SDK uses the updated host.
        server = BugtagsStandIn.start();
        SdkConfig.init(RuntimeEnvironment.getApplication(), BugtagsExampleApplication.APP_KEY, "com.alsavo.app",
                com.bugtags.library.biz.ServerConfig.Environment.PRODUCTION, new com.bugtags.library.BugtagsOptions());
        // resendErrors sends the failed issues again; their files disappear once accepted.
        IssueStorage.resendErrors();
        waitFor(() -> issueDir.list().length == 0);
        assertTrue(server.issues().get(0).contains("服务端停了"));

        // the same issue stored again (e.g. its removal was lost): the server's repeat answer removes the copy
        Files.write(kept.toPath(), copy);
        // The server's count stays at 1: it answers the repeat, and the SDK deletes the local copy
        // instead of storing a second issue.
        IssueStorage.resendAll();
        waitFor(() -> issueDir.list().length == 0);
        assertEquals(1, server.issues().size());
    }

    @Test
    public void issueKeptWhenTheServerAnswersAnotherErrorCode() throws Exception {
        File issueDir = new File(AppInfo.getIssueDir());
        waitFor(SdkConfig::isCrashReportPending);
        // The replacement server reuses the same port, so the SDK's address stays valid without a
        // new init.
        int port = server.getPort();
        server.stop();
        // Every path is answered with HTTP 200 and ret 100500, and the issue must still be kept,
        // marked as failed.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        busy.createContext("/", exchange -> {
            byte[] body = "{\"ret\":100500,\"msg\":\"busy\",\"data\":{}}".getBytes("utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        try {
            IssueManager.getInstance().submitFeedback("服务端忙");
            waitFor(() -> issueDir.list().length == 1 && failed(issueDir.listFiles()[0]));
        } finally {
            busy.stop(0);
            server = BugtagsStandIn.start();
        }
    }
}

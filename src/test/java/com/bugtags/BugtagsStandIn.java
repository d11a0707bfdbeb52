package com.bugtags;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;
import com.bugtags.library.biz.ServerConfig;
import com.bugtags.stub.BugtagsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test glue: the bug-report stand-in on a free loopback port, waiting on Volley, and the started service. */
public final class BugtagsStandIn {
    /**
     * Kept across calls for the same application; a different application gets a newly created
     * service.
     */
    private static ServiceController<BugtagsService> service;

    /** Starts the stand-in on a scratch copy of stubs/bugtags/data and points the SDK at it (bugtags.host). */
    public static BugtagsServer start() throws IOException {
        File dir = Files.createTempDirectory("btg-server").toFile();
        copy(new File("stubs/bugtags/data"), dir);
        // Port 0 lets the system choose a free port; the bound one is read back below.
        BugtagsServer server = BugtagsServer.start(0, dir);
        // Set after the start so the SDK is pointed at the port actually bound.
        System.setProperty(ServerConfig.HOST_PROPERTY, "http://127.0.0.1:" + server.getPort());
        return server;
    }

    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        // The source must exist and be a directory, otherwise listFiles gives null and this
        // throws.
        for (File f : from.listFiles()) {
            if (f.isDirectory()) {
                copy(f, new File(to, f.getName()));
            } else {
                // Without REPLACE_EXISTING this fails on an existing target, which the fresh temp
                // directory rules out.
                Files.copy(f.toPath(), new File(to, f.getName()).toPath());
            }
        }
    }

    /** Lets simulated time pass on the main thread (Volley delivers there) until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-looper work due within the next 20 ms of simulated time, where Volley
            // delivers its responses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Real time for the network threads to answer before the condition is checked
                // again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The floating button's window view (the one holding R.id.fabButton), or null. */
    public static View floatingButton() {
        for (View view : windowViews()) {
            if (view.findViewById(R.id.fabButton) != null) {
                return view;
            }
        }
        return null;
    }

    /** The views the SDK added to the window manager. */
    public static List<View> windowViews() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Only holds under Robolectric, whose window manager shadow records every added view.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** Robolectric only records startService: hands the recorded intents to one BugtagsService of this app. */
    public static BugtagsService deliverServiceIntents(Application app) {
        // A new service is built when none exists yet or the last one belongs to another test's
        // application.
        if (service == null || service.get().getApplication() != app) {
            service = Robolectric.buildService(BugtagsService.class).create();
        }
        // Drains every recorded startService intent, each delivered with flags 0 and start id 1.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, 1);
        }
        return service.get();
    }
}

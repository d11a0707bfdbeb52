package com.alsavo.baseui.rest;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import content.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the content server stand-in (stubs/content) runs once per test JVM on a free loopback port.
 * Call start() before any app class reads DDConstants.API_HOST (a static final read once).
 */
public final class ContentStandIn {
    /**
     * Tests read this system property, and it holds the API root once start() has run.
     */
    public static final String PROPERTY = "alsavo.api.host";

    private ContentStandIn() {
    }

    /** Starts the stand-in unless the property already points at one; returns the API root. */
    public static synchronized String start() {
        // A host already set, by an earlier test class in this JVM or from outside, is reused and
        // no second server starts; synchronized stops two classes from racing here.
        String host = System.getProperty(PROPERTY);
        if (host == null) {
            try {
                // Each server gets a fresh temp data directory, so no stored state comes from an
                // earlier JVM.
                File dataDir = Files.createTempDirectory("content-server").toFile();
                host = new ContentServer(0, dataDir, new File(ContentServer.SEED)).baseUrl();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only after the server is up, so the property always names a running server.
            System.setProperty(PROPERTY, host);
        }
        return host;
    }

    /** Runs the main looper until done (replies come from Volley's threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply from the content server within 10 s");
            }
            // Replies come from Volley's threads but callbacks run on the main looper, so `done`
            // never turns true unless the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

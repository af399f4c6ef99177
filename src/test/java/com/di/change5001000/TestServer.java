package com.di.change5001000;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appservice.AppLinkServer;
import com.di.change5001000.parser.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in app-link server once a sandbox, points the app's one setting at it before
 * AppConfig is first loaded there, and clears what earlier tests fetched into AppConfig.
 */
public final class TestServer {
    private static AppLinkServer server;

    public static synchronized AppLinkServer get() throws IOException {
        if (server == null) {
            server = AppLinkServer.start(new File("stubs/appservice/apps.json"));
        }
        // Each Robolectric sandbox has its own copy of this class and of AppConfig.
        System.setProperty("appservice.baseUrl", server.baseUrl());
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
        AppConfig.privacyLink = AppConfig.acLink = null;
        return server;
    }

    /** Runs the main looper until the condition holds, giving background threads time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}

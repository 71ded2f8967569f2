package com.evlelio;

import android.os.Looper;

import com.evlelio.stubserver.BackendServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in, points the app at it, and waits for the app's answers on the main looper. */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        System.setProperty("evlelio.api.host", server.getBaseUrl());
        System.setProperty("evlelio.web.host", server.getBaseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; network answers come from other threads meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}

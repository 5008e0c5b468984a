package com.alrovio.hb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.alrovio.hb.app.Const;
import hbserver.Server;
import java.util.function.BooleanSupplier;

/** The stand-in backend for tests: one in-process server on a free port, reset to its seed. */
public final class TestServer {
    private static Server server;

    private TestServer() {
    }

    /** Starts the server once, points the app at it (hb.server) and resets its data. */
    public static synchronized Server start() {
        try {
            if (server == null) {
                server = new Server().start(0);
                System.setProperty("hb.server", server.baseUrl());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.reset();
        Const.url_jpf_1 = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

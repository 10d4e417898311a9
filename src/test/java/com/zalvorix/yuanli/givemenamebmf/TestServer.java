package com.zalvorix.yuanli.givemenamebmf;

import android.os.Looper;

import nameserver.NameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the name server's stand-in once for the test run and points Constans at it; waits for
 * Volley's answers by idling the main looper.
 */
public class TestServer {
    private static NameServer server;

    public static synchronized void use() throws Exception {
        if (server == null) {
            server = NameServer.start();
        }
        NameServer.pointConstans(server.port());
    }

    /** Idles the main looper until done says so, or fails after 15 s. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

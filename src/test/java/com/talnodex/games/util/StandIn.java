/*
 * JUnit rule that runs ApiServer for the length of each test and collects everything the server
 * prints in memory. Tests read the output back as one string, usually by taking its length before
 * an action and looking only at what follows. idleUntil is the common wait for asynchronous work
 * that reports back on the main looper.
 */
package com.talnodex.games.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import org.junit.rules.ExternalResource;

/** A test's API stand-in on the port that api.urlprefix names, with what it printed. */
public class StandIn extends ExternalResource {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        // URI.getPort returns -1 when the property names no port.
        int port = URI.create(System.getProperty("api.urlprefix")).getPort();
        // Autoflush is on, so each line the server prints reaches the buffer at once.
        server = ApiServer.start(port, new PrintStream(printed, true));
    }

    @Override
    protected void after() {
        stop();
    }

    public String printed() {
        return printed.toString();
    }

    public void stop() {
        // A delay of 0 stops at once; after() calls it again for a test that already stopped the
        // server early, as ApiManagerTest does.
        server.stop(0);
    }

    /** Runs the main looper and its clock, where Volley delivers, until done or ten seconds have passed. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each of the 500 rounds advances looper time by 20 ms and then sleeps 20 ms of real time,
        // so background threads can make progress. On timeout it returns without failing, so
        // callers assert afterwards.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean())
                return;
            Thread.sleep(20);
        }
    }
}

package com.tortevio.abajdiam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the screen tests share: the backend stand-in on the base URL's port, and waiting on the
 * main looper until an answer has arrived.
 */
public final class TestSupport {

    public static final int PORT = 18085;

    private TestSupport() {
    }

    public static StubServer server() {
        return StubServer.start(PORT);
    }

    /** Runs the main looper until the condition holds, failing after 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

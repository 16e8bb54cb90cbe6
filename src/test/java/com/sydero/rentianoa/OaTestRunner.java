package com.sydero.rentianoa;

import android.os.Looper;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;

import oaserver.OaServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test under Robolectric against the replacement OA server, started once per JVM before
 * any app class loads.
 */
public class OaTestRunner extends RobolectricTestRunner {

    public OaTestRunner(Class<?> testClass) throws InitializationError, IOException {
        super(testClass);
        OaServer.start();
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package com.calvevan.yfoo.fastCloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Points the app at one API replacement server on 127.0.0.1 and waits for answers on the main
 * looper.
 */
public final class TestSupport {

    public static synchronized String server() {
        if (System.getProperty("fastCloud.api") == null)
            System.setProperty("fastCloud.api", ApiServer.start(0).url());
        return System.getProperty("fastCloud.api");
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

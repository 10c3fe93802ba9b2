package com.belmedex.englishsubtitle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.HostMapping;
import standin.StandInServer;

/** The host's part for tests and the start: the stand-in server, the host mapping, and idling. */
public final class TestHost {

    /** Starts the stand-in server once per JVM and maps the app's hosts to it. */
    public static void serve() {
        String port = System.getProperty("standin.port");
        HostMapping.install(port != null ? Integer.parseInt(port) : StandInServer.start(0).port());
    }

    /**
     * Runs the main looper 20 ms of its clock at a time while background work (AsyncTask, Rx, HTTP)
     * runs, until done holds; delayed posts come due as the clock advances.
     */
    public static boolean idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}

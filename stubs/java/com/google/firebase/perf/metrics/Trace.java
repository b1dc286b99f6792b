package com.google.firebase.perf.metrics;

import android.util.Log;

/**
 * Stand-in for a Firebase Performance trace (the service is not served here): start and stop
 * measure the time between them and write it to the device log.
 */
public final class Trace {
    private final String name;
    private long startedAt;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    public void stop() {
        Log.d("Trace", name + " " + (System.currentTimeMillis() - startedAt) + " ms");
    }
}

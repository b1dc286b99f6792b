/*
 * Provides one shared single-thread scheduled executor, created on the first a() call through a
 * holder class. Rejected tasks are dropped silently.
 */
package pl.droidsonroids.gif;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

final class c extends ScheduledThreadPoolExecutor {
    // Holder for the lazily created shared instance
    static final class a_2 {
        private static final c a = new c();
    }

    static c a() {
        return a_2.a;
    }

    private c() {
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }
}

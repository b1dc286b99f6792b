package mobi.melteren.ott.logic.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.melteren.ott.logic.ServerClock;

/**
 * Keeps, per destination, the server time of its latest traffic: a destination that has just been
 * written to needs no separate keep-alive ping.
 */
public final class PingGuardian {
    private static PingGuardian instance;
    private final Map<String, Long> lastActivity = new ConcurrentHashMap<>();

    public static synchronized PingGuardian getInstance() {
        if (instance == null) {
            instance = new PingGuardian();
        }
        return instance;
    }

    public void noNeedToPing(String destinationId) {
        lastActivity.put(destinationId, ServerClock.getServerTimeMillis());
    }
}

package mobi.melteren.ott.logic.jobs.calls.state;

import mobi.melteren.ott.logic.call.CallState;

/**
 * The state of the current call as the program last saw it: its state, the other party and how
 * many seconds it has been talking.
 */
public final class CallStateHolder {
    private static CallStateHolder instance;
    public CallState state;
    public String userName;
    public int elapsedSeconds;

    public static synchronized CallStateHolder getInstance() {
        if (instance == null) {
            instance = new CallStateHolder();
        }
        return instance;
    }
}

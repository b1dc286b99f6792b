/*
 * Counts elapsed call seconds in a lazily created singleton and pushes each value both to
 * CallStateHolder and to an optional listener. start schedules a java.util.Timer task and is
 * ignored while the timer is already running. reset cancels the task, zeroes the state and drops
 * the instance, so the next getInstance starts again from zero.
 */
package mobi.melteren.ott.view.call;

import java.util.Timer;
import java.util.TimerTask;

import mobi.melteren.ott.logic.jobs.calls.state.CallStateHolder;

public final class CallTimer {
    private static CallTimer instance;
    CallTimerListener listener;
    private Timer timer;
    private boolean running = false;
    int seconds = 0;

    private CallTimer() {
    }

    public static CallTimer getInstance() {
        if (instance == null)
            instance = new CallTimer();
        return instance;
    }

    public interface CallTimerListener {
        void changeText(int val);
    }

    public final void setListener(CallTimerListener listener) {
        clearListener();
        this.listener = listener;
    }

    public final void start() {
        if (!running) {
            running = true;
            stopTimer();
            timer = new Timer();
            // The first tick fires with no delay, so the count reads 1 at once, then 2 and 3 after
            // one and two seconds; ticks and listener calls run on the Timer's background thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CallStateHolder.getInstance().elapsedSeconds = ++seconds;
                    CallTimer.this.changeText(seconds);
                }
            }, 0, 1000);
        }
    }

    private void changeText(int val) {
        if (listener != null) {
            listener.changeText(val);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    public static void reset() {
        if (instance == null)
            return;
        instance.stopTimer();
        instance.seconds = 0;
        instance.running = false;
        instance.clearListener();
        instance = null;
    }

    private void clearListener() {
        if (listener != null)
            listener = null;
    }
}

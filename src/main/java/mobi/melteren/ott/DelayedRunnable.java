/*
 * Delays a task and debounces repeated requests: each schedule call stores the task, cancels any
 * pending timer and starts a new Timer. When the delay passes, the timer thread starts a new
 * thread that runs whatever task is stored at that moment.
 */
package mobi.melteren.ott;

import java.util.Timer;
import java.util.TimerTask;

public final class DelayedRunnable implements Runnable {

    private Runnable task;
    private Timer timer;
    private int delayMillis;

    public DelayedRunnable(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public final void schedule(Runnable task) {
        this.task = task;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        TimerTask myTimerTask = new TimerTask() {
            @Override
            public final void run() {
                Thread thread = new Thread(DelayedRunnable.this);
                thread.start();
            }
        };
        timer = new Timer();
        timer.schedule(myTimerTask, this.delayMillis);
    }

    @Override
    public final void run() {
        if (task != null) {
            task.run();
        }
    }
}

/*
 * Calls doFinish on a new background thread after about thirty one-second sleeps, unless dismissed
 * is set. The flag is checked before each sleep and once after the last one. An interrupt only
 * cuts a single sleep short, and the countdown continues.
 */
package mobi.melteren.ott.view.call;

public final class TimeoutWaiter {

    boolean dismissed = false;
    private TimeoutListener callback;

    TimeoutWaiter(TimeoutListener callback) {
        this.callback = callback;
    }

    public final void startWaiting() {
        new Thread(() -> waitAndFinish()).start();
    }

    private void waitAndFinish() {
        for (int i = 0; i < 30; i++) {
            if (dismissed)
                return;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (dismissed)
            return;
        callback.doFinish();
    }

    public interface TimeoutListener {
        void doFinish();
    }
}

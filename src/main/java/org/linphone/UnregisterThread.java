/*
 * Waits about 20 seconds in one-second sleeps, checking the cancel flag before each sleep. After
 * that it invokes the callback only if LinphoneManager is instantiated, no call is active and the
 * thread was not cancelled. stopThread and runCallBack share the object lock.
 */
package org.linphone;

public class UnregisterThread extends Thread {
    private boolean isCanceled = false;
    private UnregisterCallBack unregisterCallBack;

    public UnregisterThread(UnregisterCallBack callBack) {
        super();
        unregisterCallBack = callBack;
    }

    public synchronized void stopThread() {
        isCanceled = true;
    }

    @Override
    public void run() {
        super.run();

        for (int i = 0; i < 20; i++) {
            if (isCanceled) {
                return;
            }
            Utils.threadSleep(1000);
        }

        if (LinphoneManager.isInstantiated()) {
            if (!LinphoneManager.getInstance().isInCall()) {
                if (!isCanceled)

                    runCallBack();
            }
        }

    }

    private synchronized void runCallBack() {
        // The flag is checked again under the lock, because stopThread may have run after the
        // check in run.
        if (isCanceled || unregisterCallBack == null) {
            return;
        }

        unregisterCallBack.runThread();

    }

    public synchronized boolean isCanceled() {
        return isCanceled;
    }

    interface UnregisterCallBack {
        void runThread();
    }
}

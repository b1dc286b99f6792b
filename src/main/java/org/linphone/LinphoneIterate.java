/*
 * Runs a supplied task repeatedly on its own timer thread. start() creates a new Timer that calls
 * imp.run() at once and then repeatedly. stop() cancels and clears both the timer and the task.
 * activeRegister records which of the two was called last.
 */
package org.linphone;

import java.util.Timer;
import java.util.TimerTask;

import mobi.melteren.componentsutils.model.Logger;

public class LinphoneIterate {
    private Timer mTimer;
    private TimerTask lTask;
    private LinphoneIterateImp imp;
    private boolean activeRegister = false;

    interface LinphoneIterateImp {
        void run();
    }

    LinphoneIterate(LinphoneIterateImp imps) {
        imp = imps;
    }

    public void start() {
        activeRegister = true;
        Logger.log("***/ Linphone destroy: start Registeration");

        lTask = new TimerTask() {
            public void run() {
                imp.run();
            }
        };
        mTimer = new Timer("Linphone scheduler");
        // Timer.schedule with a period uses fixed delay, so each run starts 20 ms after the
        // previous one ends.
        mTimer.schedule(lTask, 0, 20);

    }

    /**
     * Both references are null-checked, so calling stop before start only resets the flag and
     * logs.
     */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;

        }
        if (lTask != null) {
            lTask.cancel();
            lTask = null;

        }
        activeRegister = false;
        Logger.log("***/ Linphone destroy: stop Registeration");
    }

    public boolean isActiveRegister() {
        return activeRegister;
    }

}

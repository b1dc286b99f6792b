/*
 * Holds a main and a backup wake lock plus a flags value; release frees only the main lock, and
 * only while it is held.
 */
package mobi.melteren.componentsutils.useragent.wakelock;

import android.os.PowerManager;

public final class WakeLockManager {

    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock backupWakeLock;

    public int flags = 32;

    public final void release() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

}

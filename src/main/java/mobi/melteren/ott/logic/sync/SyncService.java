package mobi.melteren.ott.logic.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    /**
     * Static lock and instance, so every SyncService instance in the process shares a single
     * SyncAdapter.
     */
    private static final Object syncLock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        /*
         * Create the sync adapter as a singleton.
         */
        synchronized (syncLock) {
            // The null check is done under the lock so two concurrent onCreate calls cannot each
            // build an adapter.
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter();
            }
        }
    }

    /**
     * Relies on onCreate having already set syncAdapter; otherwise this would throw a
     * NullPointerException.
     */
    @Override
    public IBinder onBind(Intent intent) {
        /*
         * Get the object that allows external processes
         * to call onPerformSync().
         */
        return syncAdapter.getSyncAdapterBinder();
    }
}

/*
 * Gated by network availability, the contact-sync setting and the READ_CONTACTS permission. If any
 * check fails, nothing is queued.
 */
package mobi.melteren.ott.logic;

import android.Manifest;

import java.util.Timer;
import java.util.TimerTask;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.sync.ContactsSyncJob;
import mobi.melteren.ott.logic.jobs.sync.SyncContactsJob;
import mobi.melteren.ott.logic.permissions.PermissionHelper;
import mobi.melteren.componentsutils.useragent.NetworkUtils;

/**
 * Decides whether a contact sync job should be started. If a sync happened
 * within the last week and delayed sync is enabled, the sync job is started
 * after a short delay.
 */
public final class ContactSyncScheduler {
    private static final long DELAY_TIME_MILLIS = 5 * 1000;
    /**
     * 7 days is 604,800,000 ms. The L suffix makes the product long arithmetic.
     */
    private static final long DELAYED_SYNC_PERIOD_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    public static void scheduleSync() {
        if (NetworkUtils.isNetworkAvailable(MyApplication.getContext())) {

            final boolean contactSyncPermission = PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS);
            // Measured on the server clock, the same time base as the stored last-sync timestamp.
            // It is computed even when the sync gates below fail and the value goes unused.
            final long timeSinceLastSync = ServerClock.getServerTimeMillis() - AppPrefSetting.getInstance().getLastContactSyncTime();
            if (AppPrefSetting.getInstance().isContactSyncEnabled() && contactSyncPermission) {
                // If the last sync was 2 days ago, 172,800,000 < 604,800,000, so a SyncContactsJob
                // runs after 5 s. At 8 days, or with delayed sync off, a ContactsSyncJob is queued
                // at once instead.
                if (AppPrefSetting.getInstance().isDelayedSyncEnabled() && timeSinceLastSync < DELAYED_SYNC_PERIOD_MILLIS) {

                    // Each call creates its own Timer, which runs the task once on that Timer's
                    // thread.
                    final Timer timer = new Timer();
                    final TimerTask timerTask = new TimerTask() {

                        @Override
                        public void run() {

                            final SyncContactsJob syncContactsJob = new SyncContactsJob();
                            MyApplication.getInstance().addJobInBackground(syncContactsJob);
                        }
                    };
                    timer.schedule(timerTask, DELAY_TIME_MILLIS);
                } else {
                    final ContactsSyncJob contactsSyncJob = new ContactsSyncJob();
                    MyApplication.getInstance().addJobInBackground(contactsSyncJob);
                }
            }
        }
    }
}

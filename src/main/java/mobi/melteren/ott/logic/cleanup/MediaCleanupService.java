/*
 * Background service that reads the media keep setting, turns it into an age in milliseconds and
 * passes that age to MediaCleaner.clearOldMedia. The Forever setting skips the cleaner call.
 */
package mobi.melteren.ott.logic.cleanup;

import android.app.IntentService;
import android.content.Intent;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.storage.cleanup.MediaCleaner;

public class MediaCleanupService extends IntentService {

    public MediaCleanupService() {
        super(MediaCleanupService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final AppPrefSetting appPrefSetting = AppPrefSetting.getInstance();
        // The stored value is an index into KeepMediaPeriod.values()
        final int mediaPeriod = KeepMediaPeriod.values()[appPrefSetting.preferences.getInt("mobi.melteren.ott.model.pref.KEY_KEEP_MEDIA", KeepMediaPeriod.Forever - 1)];
        final long time;
        switch (mediaPeriod) {
            case KeepMediaPeriod.Week: {
                // 7 days: 7 × 86,400,000 = 604,800,000 ms.
                time = 7 * 24 * 60 * 60 * 1000L;
                break;
            }
            case KeepMediaPeriod.Month: {
                // A month is counted as 30 days, 2,592,000,000 ms. This is above the int range,
                // but the trailing 1000L makes the last multiply long.
                time = 30 * 24 * 60 * 60 * 1000L;
                break;
            }
            case KeepMediaPeriod.Forever: {
                // Returns before the cleaner is called, so no media is removed.
                return;
            }
            default: {
                time = 0l;
            }
        }
        MediaCleaner.clearOldMedia(time);
    }
}

package mobi.melteren.ott.logic.cleanup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.CacheManager;

/** The keep-media setting decides which media files the cleanup service deletes. */
@RunWith(RobolectricTestRunner.class)
public class MediaCleanupServiceTest {
    private static final String KEY_KEEP_MEDIA = "mobi.melteren.ott.model.pref.KEY_KEEP_MEDIA";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static File mediaFile(String name, long ageMillis) throws IOException {
        File file = new File(CacheManager.getInstance().getImageFilePath(name));
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(System.currentTimeMillis() - ageMillis));
        return file;
    }

    private static void runService(int keepMediaPeriod) {
        AppPrefSetting.getInstance().preferences.edit().putInt(KEY_KEEP_MEDIA, keepMediaPeriod - 1).commit();
        Robolectric.buildIntentService(MediaCleanupService.class, new Intent()).get().onHandleIntent(new Intent());
    }

    @Test
    public void weekKeepsMediaOfTheLastSevenDaysOnly() throws IOException {
        File old = mediaFile("old.jpg", 8 * DAY);
        File recent = mediaFile("recent.jpg", 6 * DAY);

        runService(KeepMediaPeriod.Week);

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void foreverDeletesNothing() throws IOException {
        File old = mediaFile("ancient.jpg", 400 * DAY);

        runService(KeepMediaPeriod.Forever);

        assertTrue(old.exists());
    }
}

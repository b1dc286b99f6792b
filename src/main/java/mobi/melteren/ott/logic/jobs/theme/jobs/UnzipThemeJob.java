/*
 * Installs a zipped theme archive given as a URI string. The archive is copied into the theme
 * cache under archiveName if not already there, logged for analytics, renamed to the base name
 * plus .zip, extracted into a directory named after the base name in the cache directory, and
 * passed to ThemeUtils.installTheme. Only a failed copy posts ThemeErrorEvent; a null path, failed
 * rename or failed unzip ends the job silently.
 */
package mobi.melteren.ott.logic.jobs.theme.jobs;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import mobi.melteren.componentsutils.FileUtils;
import mobi.melteren.componentsutils.useragent.UriPathResolver;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.theme.events.ThemeErrorEvent;
import mobi.melteren.ott.view.tools.theme.ThemeUtils;

public final class UnzipThemeJob extends BaseJob {

    private String sourcePath;
    private String archiveName;

    public UnzipThemeJob(String archiveName, String source) {
        super(JobPriorities.PRIORITY_HIGHEST);
        this.sourcePath = source;
        this.archiveName = archiveName;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        // The base name drops the last eight characters of archiveName, so a 13-character name
        // keeps its first five; a name shorter than eight throws StringIndexOutOfBoundsException.
        String fileName = archiveName.substring(0, archiveName.length() - 8);
        String tmpName = fileName + ".zip";

        String cacheFileZipPath = CacheManager.getInstance().getThemeCachePath(archiveName);
        String cacheFileThemePath = CacheManager.getInstance().getThemeCachePath(fileName);

        if (!FileUtils.exists(cacheFileZipPath)) {
            try {
                sourcePath = UriPathResolver.getPath(MyApplication.getContext(), Uri.parse(sourcePath));
                if (sourcePath == null) return;
                FileUtils.copyFile(sourcePath, cacheFileZipPath);
            } catch (IOException e) {
                Logger.logError(e.getMessage());
                EventBus.getDefault().post(new ThemeErrorEvent());
                return;
            }
        }

        AnalyticsLogger.logTheme(new File(cacheFileZipPath).getName());

        // After this rename the archive no longer sits under archiveName, so a later run with the
        // same name copies the source again.
        if (!new File(cacheFileZipPath).renameTo(new File(CacheManager.getInstance().getThemeCachePath(tmpName))))
            return;

        String cacheDirectory = CacheManager.getInstance().cacheDirectory;
        CacheManager.getInstance();
        CacheManager.makeDirectory(cacheDirectory + File.separator + fileName);

        String output = cacheDirectory + File.separator + fileName + File.separator;

        // Reads the renamed archive as cacheDirectory plus tmpName, which has to be the same file
        // the rename produced from the theme cache path.
        if (!ThemeUtils.unzip(cacheDirectory + File.separator + tmpName, output))
            output = null;

        if (output == null) return;

        ThemeUtils.installTheme(tmpName, cacheFileThemePath, output, false, false);
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}

/*
 * Imports a theme file given as a URI string and applies it. The source is copied into the theme
 * cache under themeName only when no cached copy exists; the cached file is then logged for
 * analytics and handed to UIThemeManager. Success posts ThemeAppliedEvent, and an IOException in
 * either stage posts ThemeErrorEvent.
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
import mobi.melteren.ott.logic.jobs.theme.events.ThemeAppliedEvent;
import mobi.melteren.ott.logic.jobs.theme.events.ThemeErrorEvent;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

public final class ImportThemeJob extends BaseJob {

    private String sourcePath;
    private String themeName;

    public ImportThemeJob(String themeName, String source) {
        super(JobPriorities.PRIORITY_HIGHEST);
        this.sourcePath = source;
        this.themeName = themeName;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        // The cache path is keyed by themeName alone, so two imports with the same name share one
        // cached file and the second skips the copy.
        String cacheFileThemePath = CacheManager.getInstance().getThemeCachePath(themeName);
        if (!FileUtils.exists(cacheFileThemePath)) {
            try {
                // Replaces the URI string with a filesystem path; when the resolver finds none the
                // job ends without posting either event.
                sourcePath = UriPathResolver.getPath(MyApplication.getContext(), Uri.parse(sourcePath));
                if (sourcePath == null) return;
                FileUtils.copyFile(sourcePath, cacheFileThemePath);
            } catch (IOException e) {
                Logger.logError(e.getMessage());

                EventBus.getDefault().post(new ThemeErrorEvent());
                return;
            }
        }

        try {
            AnalyticsLogger.logTheme(new File(cacheFileThemePath).getName());
            // Applies the cached copy, never the original source path.
            UIThemeManager.getmInstance().setNewTheme(cacheFileThemePath, true);
            EventBus.getDefault().post(new ThemeAppliedEvent());
        } catch (IOException e) {
            Logger.logError(e.getMessage());
            EventBus.getDefault().post(new ThemeErrorEvent());
        }
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}

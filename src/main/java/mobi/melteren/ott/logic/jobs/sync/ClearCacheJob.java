/*
 * Runs a background job that empties the primary and secondary cache directories held by
 * CacheManager. Each file found directly in either directory is removed through
 * CacheManager.deleteFile. No failure is retried, because any throwable cancels the job.
 */
package mobi.melteren.ott.logic.jobs.sync;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;

import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

public final class ClearCacheJob extends BaseJob {

    public ClearCacheJob() {
        super(JobPriorities.PRIORITY_DEFAULT);
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        CacheManager cacheManager = CacheManager.getInstance();
        for (String dir : new String[]{cacheManager.primaryCachePath, cacheManager.secondaryCachePath}) {
            // Called on each path before it is listed, because listFiles only yields entries for a
            // path that exists as a directory.
            CacheManager.prepareDirectory(dir);
            File dirFile = new File(dir);
            for (File file : dirFile.listFiles()) {
                CacheManager.deleteFile(Uri.fromFile(file));
            }
        }
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable,
                                       int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

}

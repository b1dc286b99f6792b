/*
 * Job that re-applies the theme ThemeUtils reports as current, at highest priority, posting no
 * event and not retrying on failure.
 */
package mobi.melteren.ott.logic.jobs.theme.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.tools.theme.ThemeUtils;

public final class ReloadThemeJob extends BaseJob {

    public ReloadThemeJob() {
        super(JobPriorities.PRIORITY_HIGHEST);
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        UIThemeManager.getmInstance();
        // Reapplies the theme already in use rather than switching to another one.
        ThemeUtils.applyTheme(ThemeUtils.getCurrentTheme(), false, true);
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}

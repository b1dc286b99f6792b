package mobi.melteren.ott.logic.jobs.theme.tasks;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.view.tools.theme.ThemeUtils;

/**
 * Job that makes the theme file at themePath the current theme and announces it.
 */
public final class ApplyThemeJob extends BaseJob {

    private final String themePath;

    public ApplyThemeJob(String themePath) {
        super(JobPriorities.PRIORITY_HIGHEST);
        this.themePath = themePath;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        ThemeUtils.applyTheme(themePath, true, true);
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}

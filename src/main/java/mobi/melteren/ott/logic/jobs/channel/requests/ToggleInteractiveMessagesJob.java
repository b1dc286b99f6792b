package mobi.melteren.ott.logic.jobs.channel.requests;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

/**
 * Follows the channel screen's switch to or from its interactive messages: switched on, the
 * channel's interactive messages are fetched; switched off, nothing is to be loaded.
 */
public final class ToggleInteractiveMessagesJob extends BaseJob {
    private final String channelId;
    private final boolean enabled;

    public ToggleInteractiveMessagesJob(String channelId, boolean enabled) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
        this.enabled = enabled;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        if (enabled) {
            MyApplication.getJobManager().addJobInBackground(new FetchInteractiveMessagesJob(channelId));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}

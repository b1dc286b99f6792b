package mobi.melteren.ott.logic.stream;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.LookupLinkJob;

/**
 * A link into the app (a channel name, a lookup key or an app-host address) queued as a job: it is
 * looked up on the server and acted on as LookupLinkJob does; screens wait on it with WaitDialog.
 */
public final class AppLink extends BaseJob {
    private final LookupLinkJob lookup;

    public AppLink(String link) {
        super(JobPriorities.PRIORITY_HIGH);
        lookup = new LookupLinkJob(link);
    }

    /**
     * The form the deep-link handler uses; the marker byte is not read.
     */
    public AppLink(String link, byte marker) {
        this(link);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        lookup.onRun();
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return lookup.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}

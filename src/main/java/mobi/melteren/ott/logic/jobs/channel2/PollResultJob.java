/*
 * Fetches the results of one poll for the stored user name and posts them in a PollResultHolder;
 * any failure posts a ServerFailure and cancels the job without retrying.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.get_result.GetPollResultSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.PollResultHolder;
import mobi.melteren.ott.logic.jobs.channel.ServerFailure;

public final class PollResultJob extends BaseJob {

    private String pollId;

    public PollResultJob(String pollId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.pollId = pollId;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        GetPollResultSender getPollResultSender = new GetPollResultSender(AppPrefSetting.getInstance().getUserName(), pollId);
        // The response is unwrapped to its PollResult, which is posted as it is with no local
        // storage.
        PollResult pollResult = getPollResultSender.executeGetPollResult(MyApplication.getContext()).getPollResults();
        EventBus.getDefault().post(new PollResultHolder(pollResult));
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // This is posted with post, not postSticky, so only subscribers registered at that moment
        // receive it, and the first failure ends the job.
        EventBus.getDefault().post(new ServerFailure(throwable));
        return RetryConstraint.CANCEL;
    }
}

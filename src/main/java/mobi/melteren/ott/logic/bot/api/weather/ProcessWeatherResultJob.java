package mobi.melteren.ott.logic.bot.api.weather;

import com.birbit.android.jobqueue.RetryConstraint;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

/**
 * The answer of the weather API (a JSON object in the message body) to the request with the given
 * message id; once read, this job is posted as the result.
 */
public final class ProcessWeatherResultJob extends BaseJob {
    private final String messageBody;
    public final String requestId;
    public JSONObject result;

    public ProcessWeatherResultJob(String messageBody, String requestId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.messageBody = messageBody;
        this.requestId = requestId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        result = new JSONObject(messageBody);
        EventBus.getDefault().post(this);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.error("ProcessWeatherResultJob", throwable);
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}

/*
 * Asks the web service for the stored user's charge and posts the returned credit as a CreditEvent
 * on the default EventBus. Any failure prints its stack trace and cancels the job without a retry.
 */
package mobi.melteren.ott.logic.jobs.credit.job;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.card.GetUserChargeRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.card.GetUserChargeResponse;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.credit.event.CreditEvent;
import mobi.melteren.ott.location.constants.AppPrefSetting;

public final class UserCreditJob extends BaseJob {

	public UserCreditJob() {
		super(JobPriorities.PRIORITY_HIGH);
	}

	@Override
	public final void onAdded() {

	}

	@Override
	public final void onRun() throws IOException, WebserviceException {
		// Blocks on the request. The credit string from the response is posted as is, with no
		// parsing.
		GetUserChargeResponse getUserChargeResponse = new GetUserChargeRequest(AppPrefSetting.getInstance().getUserName()).send(MyApplication.getContext());
		EventBus.getDefault().post(new CreditEvent(getUserChargeResponse.getCredit()));
	}

	@Override
	public final void onCancel(int cancelReason, Throwable throwable) {
		// Reached after shouldReRunOnThrowable returns CANCEL, so a failing run prints the trace
		// twice.
		throwable.printStackTrace();
	}

	@Override
	public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		throwable.printStackTrace();
		// CANCEL ends the job on the first throwable, so one failed request means no CreditEvent
		// is posted for this job.
		return RetryConstraint.CANCEL;
	}
}

/*
 * Loads a window of a chat's archive around a cursor through UserServiceFacade, sending the
 * current server time and a retrieve mode. Results go through ChatResultHandler. The job then
 * either chains another job for the following page or posts a UserArchiveQuery with the
 * before/after flags and the time range. Only ArchiveRetrieveMode.DEFAULT chains, so other modes
 * stop after one page. From the third run on, a failure also posts a MessageFailureEvent before
 * the base class decides on retrying.
 */
package mobi.melteren.ott.logic.jobs.chatarchive;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive.UserWindowArchiveResponse;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.UserArchiveQuery;
import mobi.melteren.ott.logic.jobs.message.MessageFailureEvent;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;
import mobi.melteren.ott.logic.ServerClock;

public final class UserWindowArchiveJob extends BaseChatJob {

	private ArchiveRetrieveMode retrieveMode;
	private boolean isInitialLoad;
	private int pageSize;
	private String cursorId;
	private String chatId;

	public UserWindowArchiveJob(final String chatId, int pageSize, final String cursorId, final ArchiveRetrieveMode retrieveMode) {
		super(JobPriorities.PRIORITY_HIGHER);
		this.chatId = chatId;
		this.pageSize = pageSize;
		this.cursorId = cursorId;
		// Set true for every instance, chained follow-ups included, so each UserArchiveQuery
		// posted here carries true.
		this.isInitialLoad = true;
		this.retrieveMode = retrieveMode;
	}

	@Override
	public final void onAdded() {
	}

	@Override
	public final void onRun() throws IOException, WebserviceException {
		final UserWindowArchiveResponse userChatArchiveResponse = UserServiceFacade.getUserWindowArchive(chatId, pageSize, cursorId, ServerClock.getServerTimeMillis(), retrieveMode);
		final ArrayList<ChatResult> chatResults = userChatArchiveResponse.getmUserChatMessages();

		// The handler gets a null cursor whatever this job's cursorId is.
		final ReceiveSummary convStat = ChatResultHandler.processChatResults(chatId, chatResults, null);

		// Paging continues only when every result was counted, the server reports later messages,
		// the page is non-empty and the mode is DEFAULT. For example, 50 of 50 counted in DEFAULT
		// mode with later messages queues a next job. The same page in any other mode posts the
		// query instead.
		boolean hasMoreBatch = (convStat.count == chatResults.size()) && userChatArchiveResponse.isHaveAfterMoreMessagesExists() && chatResults.size() > 0 && retrieveMode.equals(ArchiveRetrieveMode.DEFAULT);
		if (hasMoreBatch) {
			// The next window starts at the last returned message id and always uses DEFAULT mode.
			final UserWindowArchiveJob batch = new UserWindowArchiveJob(chatId, pageSize, chatResults.get(chatResults.size() - 1).getMessageId(), ArchiveRetrieveMode.DEFAULT);
			MyApplication.getJobManager().addJobInBackground(batch);
		} else {
			EventBus.getDefault().post(new UserArchiveQuery(chatId, isInitialLoad, userChatArchiveResponse.isHaveBeforeMoreMessagesExists(), userChatArchiveResponse.isHaveAfterMoreMessagesExists(), convStat.earliestTime, convStat.latestTime, retrieveMode));
		}
	}

	@Override
	public final void onCancel(int cancelReason, Throwable throwable) {
	}

	@Override
	public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

		// Failure is reported only once runCount reaches 3; earlier throwables retry silently.
		if (runCount >= 3)
			EventBus.getDefault().post(new MessageFailureEvent(throwable, cursorId));

		return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
	}
}

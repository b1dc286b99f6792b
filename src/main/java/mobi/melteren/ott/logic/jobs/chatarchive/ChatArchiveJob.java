/*
 * Fetches one page of a chat's archive from the web service under the stored user name and passes
 * the results to ChatResultHandler. It then either queues another ChatArchiveJob for the next page
 * or posts a GroupMessageState event. Pages chain one job at a time, each using the last returned
 * message id as its cursor, so only the final page posts the state event. From the third run on, a
 * failure also posts a MessageErrorEvent, while the retry decision stays with the base class.
 */
package mobi.melteren.ott.logic.jobs.chatarchive;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.userchat.archive.UserChatArchiveRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.userchat.archive.UserChatArchiveResponse;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.message.GroupMessageState;
import mobi.melteren.ott.logic.jobs.message.MessageErrorEvent;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;
import mobi.melteren.ott.location.constants.AppPrefSetting;

public final class ChatArchiveJob extends BaseChatJob {
	private String chatId;
	private int pageSize;
	private boolean hasCursor;
	/**
	 * Null means the first page. The one-argument constructor leaves it null, and hasCursor false.
	 */
	private String cursorId = null;

	public ChatArchiveJob(final String chatId) {
		super(JobPriorities.PRIORITY_HIGH);
		this.chatId = chatId;
		this.pageSize = 100;
		this.hasCursor = false;
	}

	/**
	 * Used for follow-up pages. hasCursor is set true whatever cursorId holds.
	 */
	public ChatArchiveJob(final String chatId, int pageSize, final String cursorId) {
		super(JobPriorities.PRIORITY_HIGH);
		this.chatId = chatId;
		this.pageSize = pageSize;
		this.cursorId = cursorId;
		this.hasCursor = true;
	}

	@Override
	public final void onAdded() {
	}

	@Override
	public final void onRun() throws IOException, WebserviceException {
		UserChatArchiveResponse userChatArchiveResponse = new UserChatArchiveRequest(AppPrefSetting.getInstance().getUserName(), chatId, pageSize, cursorId).send(MyApplication.getContext());
		List<ChatResult> chatResultList = userChatArchiveResponse.getChatRespons();
		ReceiveSummary convStat = ChatResultHandler.processChatResults(chatId, chatResultList, cursorId);
		// A next page is fetched only if the handler counted every result, the server reports
		// more, and the list is non-empty. The last check also keeps get(size - 1) in range. For
		// example, 100 results counted 100 with more existing queue a next page; 97 counted out of
		// 100 stop here.
		boolean hasMoreBatch = (convStat.count == chatResultList.size()) && userChatArchiveResponse.isMoreMessageExist() && chatResultList.size() > 0;
		if (hasMoreBatch) {
			ChatArchiveJob batch = new ChatArchiveJob(chatId, pageSize, chatResultList.get(chatResultList.size() - 1).getMessageId());
			MyApplication.getJobManager().addJobInBackground(batch);
		} else {
			// The server's more-exist flag is passed on even when paging stops early because the
			// count fell short.
			EventBus.getDefault().post(new GroupMessageState(chatId, hasCursor, userChatArchiveResponse.isMoreMessageExist(), convStat.earliestTime, convStat.latestTime));
		}
	}

	@Override
	public final void onCancel(int cancelReason, Throwable throwable) {
	}

	@Override
	public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

		// The error event is posted only once runCount reaches 3; retry itself stays with the
		// base class.
		if (runCount >= 3)
			EventBus.getDefault().post(new MessageErrorEvent(throwable, cursorId));

		return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
	}

}

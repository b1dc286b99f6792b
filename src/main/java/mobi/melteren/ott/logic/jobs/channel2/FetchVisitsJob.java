/*
 * Asks the server for the visit and like counts of a batch of messages and writes both into the
 * local conversation store. The job is queued with a list of message ids, and onRun sends them all
 * in one request. Visit counts are written with replaceItem and like counts with updateItem, the
 * same method SendLikeJob uses for its like count. A failed request is never retried, so the
 * stored counts stay as they were until another fetch runs.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.base.MessagesVisitsCount;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.get_visit.GetMessageVisitResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.get_visit.GetMessageVisitSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.conversations.ConversationRepository;

public final class FetchVisitsJob extends BaseJob {
    /**
     * Ids to query; an empty list makes onRun return before any request is built.
     */
    private ArrayList<String> messageIds;

    public FetchVisitsJob(ArrayList<String> messageIds) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.messageIds = messageIds;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        if (messageIds.size() == 0) {
            return;
        }

        String[] ids = messageIds.toArray(new String[messageIds.size()]);

        // One request carries the stored user name and every id; an IOException or
        // WebserviceException thrown here ends onRun before any count is written and is handed to
        // shouldReRunOnThrowable.
        GetMessageVisitResponse messageVisitsCount = new GetMessageVisitSender(AppPrefSetting.getInstance().getUserName(), ids).sendVisitRequest(MyApplication.b());

        MessagesVisitsCount[] messagesVisitsCount = messageVisitsCount.getMessageVisitCount();

        HashMap<String, Integer> messagesVisitsCount2 = messageVisitsCount.getMessageLikes();

        // Each visit count is keyed by the message id returned in the response, not by the
        // position of an id in messageIds.
        for (MessagesVisitsCount messagesVisitsCount3 : messagesVisitsCount) {
            ConversationRepository.getInstance().replaceItem(messagesVisitsCount3.getmVisitCount(), messagesVisitsCount3.getmMessageID());
        }

        // The like map goes from message id to count, and each entry overwrites that message's
        // like count.
        for (Map.Entry<String, Integer> message : messagesVisitsCount2.entrySet()) {
            ConversationRepository.getInstance().updateItem(message.getValue().intValue(), message.getKey());
        }
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // CANCEL drops the job after any failure, with no retry.
        return RetryConstraint.CANCEL;
    }

}

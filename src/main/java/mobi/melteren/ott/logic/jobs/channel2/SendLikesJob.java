/*
 * Resends likes that SendLikeJob stored as LIKE Visits after a failed send. Each stored visit is
 * sent on its own, and its row is deleted only after its request returns. If a send throws, that
 * visit and every later one stay stored for a future run. The job itself is never retried, so a
 * new SendLikesJob has to be queued.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.VisitType;
import mobi.melteren.ott.provider.visits.Visit;
import mobi.melteren.ott.provider.visits.VisitRepo;

public final class SendLikesJob extends BaseJob {
    public SendLikesJob() {
        super(JobPriorities.PRIORITY_HIGH);
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {

        // Likes stored after a failed send are sent again here
        List<Visit> visitList = VisitRepo.getInstance().dao.getByType(VisitType.LIKE);
        if (visitList.size() == 0) {
            return;
        }

        for (Visit visit : visitList) {
            String messageId = visit.messageId;
            // Same encoding as SendLikeJob: true becomes "1", false becomes "0".
            int state = visit.isLike ? 1 : 0;

            ConversationItem conversationItem = ConversationRepository.getInstance().getConversation(messageId);
            // As in SendLikeJob, a forwarded message is sent under the id of the message it
            // forwards.
            if (conversationItem != null && conversationItem.conversation.forwardMessageId != null) {
                messageId = conversationItem.conversation.forwardMessageId;
            }

            // A fresh map for each visit makes each like a separate request.
            Map<String, String> likeMap = new HashMap<>();

            likeMap.put(messageId, String.valueOf(state));

            GroupServiceFacade.sendLike(likeMap);

            // The delete comes after sendLike, so an exception thrown by the send skips it and the
            // visit stays stored.
            VisitRepo.getInstance().dao.deleteByMessageAndType(messageId, VisitType.LIKE);

        }

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

        return RetryConstraint.CANCEL;
    }
}

/*
 * Records a like or unlike on the device as soon as the job is queued, then reports it to the
 * server. onAdded changes the stored like count and liked flag at once, and onRun sends the
 * change. If sending throws, shouldReRunOnThrowable posts a DetailedFailure on the EventBus and
 * saves the like as a LIKE Visit, which SendLikesJob later reads and resends.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.DetailedFailure;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.VisitType;
import mobi.melteren.ott.provider.visits.Visit;
import mobi.melteren.ott.provider.visits.VisitRepo;

public final class SendLikeJob extends BaseJob {
    private String messageId;
    private boolean isLike;
    /**
     * Like count before this change; the new count is derived from it.
     */
    private int oldPrefStatus;

    public SendLikeJob(final String messageId, final int oldPrefStatus, final boolean isLike) {
        super(JobPriorities.PRIORITY_HIGH);
        this.messageId = messageId;
        this.isLike = isLike;
        this.oldPrefStatus = oldPrefStatus;
    }

    @Override
    public final void onAdded() {
        // A forwarded message is swapped for the message it forwards, and the count update, the
        // server request and any saved Visit all use the replaced field.
        ConversationItem conversationItem = ConversationRepository.getInstance().getConversation(messageId);
        if (conversationItem != null && conversationItem.conversation != null && conversationItem.conversation.forwardMessageId != null) {
            messageId = conversationItem.conversation.forwardMessageId;
        }
        ConversationRepository repository = ConversationRepository.getInstance();
        // An unlike is skipped when the count is already zero
        if (isLike || oldPrefStatus != 0) {
            // Example: with oldPrefStatus 3 a like stores 4 and an unlike stores 2; an unlike at 0
            // is stopped by the guard, so the count never becomes -1.
            repository.updateItem(isLike ? oldPrefStatus + 1 : oldPrefStatus - 1, messageId);
            repository.updateIsLiked(isLike, messageId);
        }
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {

        AnalyticsLogger.logLikeEvent();

        Map<String, String> likeMap = new HashMap<>();

        // The map holds a single entry: "1" for a like, "0" for an unlike.
        likeMap.put(messageId, String.valueOf(isLike ? 1 : 0));

        GroupServiceFacade.sendLike(likeMap);

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Listeners get both the error and the message id it belongs to.
        EventBus.getDefault().post(new DetailedFailure(throwable, messageId));

        Visit visit = new Visit.Builder().setMessageId(messageId).setType(VisitType.LIKE).setIsLike(isLike).build();

        // The saved Visit keeps the like for a later resend, while CANCEL stops this job from
        // running again.
        VisitRepo.getInstance().dao.insert(visit);

        return RetryConstraint.CANCEL;
    }
}

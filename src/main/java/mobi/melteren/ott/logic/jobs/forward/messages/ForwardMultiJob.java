package mobi.melteren.ott.logic.jobs.forward.messages;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channelsearch.event.ForwardException;
import mobi.melteren.ott.logic.jobs.chat.SendTextJob;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * Forwards stored messages, by id, to every target chat: each text is sent again as a new text of
 * each target. When a message is no longer stored or is not a text (no job re-sends a stored file or
 * data message), nothing is sent and a ForwardException is posted.
 */
public class ForwardMultiJob extends BaseJob {

    private final String[] messageIds;
    private final ArrayList<ForwardTarget> targets;

    public ForwardMultiJob(String[] messageIds, ArrayList<ForwardTarget> targets) {
        super(JobPriorities.PRIORITY_HIGH);
        this.messageIds = messageIds;
        this.targets = targets;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        ArrayList<String> texts = new ArrayList<>();
        for (String messageId : messageIds) {
            ConversationItem item = ConversationRepository.getConversation(messageId);
            if (item == null || item.conversation.eventType != EventType.TEXT) {
                throw new IllegalStateException("message " + messageId + " cannot be forwarded");
            }
            texts.add(item.conversation.event);
        }
        for (String text : texts) {
            for (ForwardTarget target : targets) {
                JobDispatcher.addJob(new SendTextJob(Collections.singletonList(target.party), text, target.party, target.chatType, null, null));
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new ForwardException(throwable));
        return RetryConstraint.CANCEL;
    }
}

package mobi.melteren.ott.logic.jobs.forward.messages;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channelsearch.event.ForwardException;
import mobi.melteren.ott.logic.jobs.chat.SendLocationJob;
import mobi.melteren.ott.logic.jobs.chat.SendMediaJob;
import mobi.melteren.ott.logic.jobs.chat.SendTextJob;
import mobi.melteren.ott.logic.jobs.chat.StickerSendJob;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.holders.StringPair;

/**
 * Forwards stored messages, by id, to every target chat: each is sent again as a new message of
 * each target through the send job of its kind: a text as a text, a file with its row's uploaded url
 * and id (not uploaded again), a sticker as that sticker, a location as that location. When a
 * message is no longer stored or is of another kind, nothing is sent and a ForwardException is
 * posted.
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
        ArrayList<ConversationItem> items = new ArrayList<>();
        for (String messageId : messageIds) {
            ConversationItem item = ConversationRepository.getConversation(messageId);
            EventType type = item == null ? null : item.conversation.eventType;
            // any other message that has a stored file goes out with that file
            boolean hasFile = item != null && item.getFileType() != null;
            if (type != EventType.TEXT && type != EventType.STICKER && type != EventType.LOCATION && !hasFile) {
                throw new IllegalStateException("message " + messageId + " cannot be forwarded");
            }
            items.add(item);
        }
        for (ConversationItem item : items) {
            for (ForwardTarget target : targets) {
                JobDispatcher.addJob(sendJob(item, target.party, target.chatType));
            }
        }
    }

    private static BaseJob sendJob(ConversationItem item, String party, ChatType chatType) {
        ConversationEntity message = item.conversation;
        ArrayList<String> receivers = new ArrayList<>(Collections.singletonList(party));
        switch (message.eventType) {
            case TEXT:
                return new SendTextJob(receivers, message.event, party, chatType, null, null);
            case STICKER:
                // the sticker's key: package_sticker_version
                String[] sticker = message.stickerId.split("_");
                return new StickerSendJob(receivers, message.stickerId, Integer.parseInt(sticker[2]), Integer.parseInt(sticker[0]),
                        Integer.parseInt(sticker[1]), party, chatType, null, null);
            case LOCATION:
                StringPair location = item.getLocation();
                return new SendLocationJob(receivers, location.first, location.second, party, chatType, null);
            default:
                return new SendMediaJob(receivers, message.event, message.fileId, item.getFileType(), party, chatType);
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

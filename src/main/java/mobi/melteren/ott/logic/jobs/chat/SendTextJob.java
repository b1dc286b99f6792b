package mobi.melteren.ott.logic.jobs.chat;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.chat.MessageSender;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * Sends one text to each receiver: onAdded stores an outgoing SENDING row per receiver, onRun sends
 * it over the chat connection and marks it PENDING; a job given up marks its unsent rows ERROR.
 * Jobs of one group id run one after another.
 */
public final class SendTextJob extends BaseJob {
    private final ArrayList<String> receiverIds;
    private final String text;
    private final ChatType conversationType;
    private final String replyToId;
    private final String channelDialogId;
    private final ArrayList<String> messageIds = new ArrayList<>();

    public SendTextJob(List<String> receiverIds, String text, String groupId, ChatType conversationType, String replyToId, String channelDialogId) {
        super(JobPriorities.PRIORITY_HIGH, groupId);
        this.receiverIds = new ArrayList<>(receiverIds);
        this.text = text;
        this.conversationType = conversationType;
        this.replyToId = replyToId;
        this.channelDialogId = channelDialogId;
        for (int i = 0; i < this.receiverIds.size(); i++) {
            messageIds.add(ChatIdUtils.generateMessageId());
        }
    }

    @Override
    public void onAdded() {
        long currentTime = ServerClock.getServerTimeMillis();
        for (int i = 0; i < receiverIds.size(); i++) {
            String receiverId = receiverIds.get(i);
            ConversationEntity conversation = new ConversationEntity();
            conversation.messageId = messageIds.get(i);
            conversation.eventType = EventType.TEXT;
            conversation.event = text;
            conversation.sendTime = currentTime;
            conversation.receiveTime = currentTime;
            conversation.directionType = DirectionType.OUT;
            conversation.eventState = EventState.SENDING;
            conversation.party = receiverId;
            conversation.peerUserId = conversationType.equals(ChatType.SINGLE) ? receiverId : AppPrefSetting.getInstance().getUserId();
            conversation.groupType = conversationType;
            conversation.replyMessageId = replyToId;
            ConversationRepository.saveConversation(conversation);

            if (conversationType.equals(ChatType.SINGLE) && !DialogRepo.exists(receiverId)) {
                DialogRepo.saveDialog(new Dialog2.DialogBuilder()
                        .withType(DialogType.SINGLE)
                        .withKey(receiverId)
                        .withCreatedAt(currentTime)
                        .withLastUpdated(currentTime)
                        .build());
            }
            EventBus.getDefault().post(new PartyMessagePair(receiverId, messageIds.get(i)));
            DialogRepo.updateLastMessage(receiverId, messageIds.get(i), currentTime);
        }
    }

    @Override
    public void onRun() throws NotConnectedException, ProtocolException {
        for (int i = 0; i < receiverIds.size(); i++) {
            String messageId = messageIds.get(i);
            ConversationItem item = ConversationRepository.getConversation(messageId);
            // a run after a failed one sends only what is still unsent
            if (item != null && item.conversation.eventState != EventState.SENDING) continue;
            MessageSender.getInstance().sendTextMessage(receiverIds.get(i), messageId, majorType(conversationType), text,
                    ServerClock.getServerTimeMillis(), replyToId, channelDialogId, null, null, null);
            ConversationRepository.setStatus(messageId, EventState.PENDING);
        }
    }

    /** The chat's major type as the chat server names it. */
    private static String majorType(ChatType type) {
        switch (type) {
            case GROUP:
                return "GROUP_CHAT";
            case CHANNEL:
                return "CHANNEL_CHAT";
            case CHANNEL_DIRECT:
                return "CHANNEL_DIRECT";
            case BOT:
                return "BOT";
            default:
                return "SIMPLE_CHAT";
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        for (String messageId : messageIds) {
            ConversationItem item = ConversationRepository.getConversation(messageId);
            if (item != null && item.conversation.eventState == EventState.SENDING) {
                ConversationRepository.setStatus(messageId, EventState.ERROR);
            }
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // not connected yet: the send is tried again once the connection may be back
        if (throwable instanceof NotConnectedException && runCount < maxRunCount) {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}

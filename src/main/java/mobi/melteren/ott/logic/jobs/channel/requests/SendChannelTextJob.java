package mobi.melteren.ott.logic.jobs.channel.requests;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.connection.ChatHandlerFactory;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * A channel owner's or admin's text post: onAdded stores it as an outgoing SENDING row of the
 * channel, onRun posts it through the channel's admin handler (which marks it SEEN); a job given up
 * marks it ERROR. Jobs of one group id run one after another.
 */
public final class SendChannelTextJob extends BaseJob {
    private final String channelId;
    private final String text;
    private final ChatType chatType;
    private final String replyToId;
    private final String messageId = ChatIdUtils.generateMessageId();

    public SendChannelTextJob(String channelId, String text, String groupId, ChatType chatType, String replyToId) {
        super(JobPriorities.PRIORITY_HIGH, groupId);
        this.channelId = channelId;
        this.text = text;
        this.chatType = chatType;
        this.replyToId = replyToId;
    }

    @Override
    public void onAdded() {
        long currentTime = ServerClock.getServerTimeMillis();
        ConversationEntity conversation = new ConversationEntity();
        conversation.messageId = messageId;
        conversation.eventType = EventType.TEXT;
        conversation.event = text;
        conversation.sendTime = currentTime;
        conversation.receiveTime = currentTime;
        conversation.directionType = DirectionType.OUT;
        conversation.eventState = EventState.SENDING;
        conversation.party = channelId;
        conversation.peerUserId = AppPrefSetting.getInstance().getUserId();
        conversation.groupType = chatType;
        conversation.replyMessageId = replyToId;
        ConversationRepository.saveConversation(conversation);
        DialogRepo.updateLastMessage(channelId, messageId, currentTime);
    }

    @Override
    public void onRun() throws NotConnectedException, ProtocolException {
        ChatHandlerFactory.getHandler(chatType, true).sendText(channelId, text, messageId, replyToId,
                ServerClock.getServerTimeMillis(), null, null, null, null);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        ConversationItem item = ConversationRepository.getConversation(messageId);
        if (item != null && item.conversation.eventState == EventState.SENDING) {
            ConversationRepository.setStatus(messageId, EventState.ERROR);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // the backend out of reach: the post is tried again
        if (throwable instanceof NotConnectedException && runCount < maxRunCount) {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}

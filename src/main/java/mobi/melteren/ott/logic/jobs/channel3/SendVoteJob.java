/*
 * Queued job that records and sends a vote message to a channel. Unlike the sticker job, it does
 * nothing when added; all of its work happens in onRun. There it reads the server time, saves an
 * outgoing SENDING record, updates the dialog's last message and then calls the channel admin
 * handler's poll sender. The reference type, reference id and metadata come from the
 * ConversationInfo passed in. Any throwable is posted as an EventException and the job cancels.
 */
package mobi.melteren.ott.logic.jobs.channel3;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.events.sender.ChannelAdminHandler;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channelsearch.event.EventException;
import mobi.melteren.ott.logic.jobs.chat.send.ConversationInfo;
import mobi.melteren.ott.logic.jobs.chat.common.JobMessageUtils;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

public final class SendVoteJob
        extends BaseJob {
    private String
            chatId,
            receiverId,
            channelId,
            body,
            threadId,
            messageId,
            hashId;

    private EventType eventType;
    private long timestamp;
    private ChatType channelType;


    /**
     * The channelId argument is stored in the chatId field, and the chatId argument is stored in
     * receiverId. conversationInfo must not be null, because its fields are read right away.
     */
    public SendVoteJob(String channelId, String chatId, String threadId, String body, ConversationInfo conversationInfo) {

        super(JobPriorities.PRIORITY_HIGH);
        this.chatId = channelId;
        this.threadId = threadId;
        this.body = body;
        this.eventType = EventType.VOTE;

        // These three values go into the record's secondary type, tag and avatar url, and they are
        // also passed to sendPoll.
        this.channelType = conversationInfo.referenceType;
        this.hashId = conversationInfo.referenceId;
        this.messageId = conversationInfo.metadata;
        this.receiverId = chatId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        final String myId = AppPrefSetting.getInstance().getUserId();
        // The timestamp is read when the job runs, not when it is queued, so a delayed run gets a
        // later time.
        timestamp = ServerClock.getServerTimeMillis();

        final ConversationEntity conversationEntity = new ConversationEntity.Builder()
                .setUserId(receiverId).setEventType(eventType).setContent(body)
                .setTimestamp(timestamp).setUpdateTime(timestamp).setState(DirectionType.OUT)
                .setMessageType(EventState.SENDING).setSubject(chatId)
                .setParticipantType(ChatType.CHANNEL).setBody(myId).setAvatarUrl(messageId)
                .setSecondaryType(channelType).setTag(hashId)
                .setNickname(channelId)
                .build();
        // Saving the record and updating the dialog both happen before sendPoll, so both have
        // already been done if the network call throws.
        ConversationRepository.getInstance().saveConversation(conversationEntity);

        // receiverId fills the slot where the sticker job passes its packet id.
        DialogRepo.getInstance().updateLastMessage(chatId,
                receiverId, timestamp);

        // JobMessageUtils converts channelType to a string before the call.
        ChannelAdminHandler.getInstance().sendPoll(chatId, receiverId, threadId, body, channelId, timestamp, null, hashId, JobMessageUtils.typeToString(channelType), messageId);
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }


    /**
     * Any throwable is posted to subscribers and ends the job, with no retry.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new EventException(throwable));
        return RetryConstraint.CANCEL;
    }
}

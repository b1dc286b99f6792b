/*
 * Queued job that sends a sticker to a channel chat in two steps. When the queue adds it, onAdded
 * creates a message id and server timestamp, saves an outgoing local record in the SENDING state
 * and makes it the dialog's last message. When it runs, onRun hands that same id and timestamp,
 * along with the sticker's pack, category and index, to the channel admin handler. Any throwable
 * is posted on the event bus as an EventException, and the job is cancelled rather than retried.
 */
package mobi.melteren.ott.logic.jobs.channel3;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.events.sender.ChannelAdminHandler;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.logic.jobs.channelsearch.event.EventException;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

public final class SendStickerJob
        extends BaseJob {
    /**
     * The sticker numbers are turned into decimal strings once, in the constructors. spaceText, a
     * single space, is the content of the local record, because a sticker has no text.
     */
    private String
            chatId,
            receiverId,
            packetId,
            stickerIndex,
            stickerCategory,
            stickerPackId,
            stickerPath,
            spaceText = " ";
    private EventType eventType;
    private long timestamp;


    /**
     * This constructor leaves stickerPath null, so both the local record's nickname and the path
     * sent to the server are null.
     */
    public SendStickerJob(final String chatId, final String receiverId, int stickerPackId, int stickerCategory, int stickerIndex) {
        super(JobPriorities.PRIORITY_HIGH);

        this.chatId = chatId;
        this.eventType = EventType.STICKER;
        this.stickerIndex = String.valueOf(stickerIndex);
        this.stickerCategory = String.valueOf(stickerCategory);
        this.stickerPackId = String.valueOf(stickerPackId);
        this.receiverId = receiverId;
    }

    public SendStickerJob(final String chatId, final String receiverId, int stickerPackId, int stickerCategory, int stickerIndex, String stickerPath) {
        super(JobPriorities.PRIORITY_HIGH);

        this.chatId = chatId;
        this.eventType = EventType.STICKER;
        this.stickerIndex = String.valueOf(stickerIndex);
        this.stickerCategory = String.valueOf(stickerCategory);
        this.stickerPackId = String.valueOf(stickerPackId);
        this.receiverId = receiverId;
        this.stickerPath = stickerPath;
    }

    @Override
    public void onAdded() {
        final String myId = AppPrefSetting.getInstance().getUserId();


        // onRun depends on these two values, so onAdded must run first. If it does not, the send
        // uses a null packet id and a zero timestamp, and they no longer match the saved record.
        packetId = ChatIdUtils.generateMessageId();
        timestamp = ServerClock.getServerTimeMillis();

        final ConversationEntity conversationEntity = new ConversationEntity.Builder()
                .setUserId(packetId).setEventType(eventType).setContent(spaceText)
                .setTimestamp(timestamp).setUpdateTime(timestamp).setState(DirectionType.OUT)
                .setMessageType(EventState.SENDING).setSubject(chatId)
                .setParticipantType(ChatType.CHANNEL).setBody(myId).setParentId(receiverId)
                .setNickname(stickerPath)
                .build();

        // The record is saved before any network call. Its user id field holds the packet id and
        // its body holds the sender's own id.
        ConversationRepository.getInstance().saveConversation(conversationEntity);

        DialogRepo.getInstance().updateLastMessage(chatId, packetId, timestamp);
    }

    @Override
    public void onRun() throws Throwable {
        // Sends the values prepared in onAdded, so the server message carries the same id and
        // timestamp as the local record. The four trailing arguments are always null.
        ChannelAdminHandler.getInstance().sendSticker(chatId, packetId, stickerPackId, stickerCategory, stickerIndex, stickerPath, timestamp, null, null, null, null);
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }


    /**
     * Every failure is reported to event bus subscribers and ends the job, whatever runCount and
     * maxRunCount are.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new EventException(throwable));
        return RetryConstraint.CANCEL;
    }
}

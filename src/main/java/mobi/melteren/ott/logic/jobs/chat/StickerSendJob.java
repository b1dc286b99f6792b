/*
 * Sends one sticker to one or more receivers, with a separate outgoing message per receiver. The
 * constructor creates one message id per receiver, kept at the same index as the receiver. onAdded
 * writes a SENDING row for each receiver, creates a missing single-chat dialog and updates the
 * dialog's last message. It also posts a PartyMessagePair event. onRun queues a SendMessageJob per
 * message, sends the sticker through a chat-type-specific handler and marks the row PENDING. Any
 * failure cancels the job.
 */
package mobi.melteren.ott.logic.jobs.chat;

import java.util.ArrayList;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.connection.ChatHandlerFactory;
import mobi.melteren.ott.logic.events.sender.ChatHandler;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.logic.jobs.chat.send.ConversationInfo;
import mobi.melteren.ott.logic.jobs.chat.common.JobMessageUtils;
import mobi.melteren.ott.logic.jobs.chat.common.SendMessageJob;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

public final class StickerSendJob extends BaseJob {
    private int stickerCategory;
    private int stickerId;
    private int stickerVersion;
    /**
     * Parallel to displayNames: entry i of both lists belongs to the same message.
     */
    private ArrayList<String> receiverIds;
    private String stickerUrl;
    private String caption;
    /**
     * Chosen once in the constructor from the chat type and from whether sharedKey is non-null.
     */
    private ChatHandler sender;
    private String sharedKey;
    private ArrayList<String> displayNames = new ArrayList<String>();
    private ChatType conversationType;

    /**
     * One instance is handed to every SendMessageJob queued by this job. Its fields are passed to
     * each sendSticker call and start as null.
     */
    private ConversationInfo sendResult = new ConversationInfo(null, null, null);


    public StickerSendJob(ArrayList<String> receiverIds, String stickerUrl, int category, int id, int version, String groupId, ChatType conversationType, String caption, String sharedKey) {
        super(JobPriorities.PRIORITY_HIGH, groupId);
        this.receiverIds = receiverIds;
        this.stickerVersion = version;
        this.stickerId = id;
        this.stickerCategory = category;
        this.stickerUrl = stickerUrl;
        this.conversationType = conversationType;
        this.caption = caption;
        this.sender = ChatHandlerFactory.getHandler(conversationType, sharedKey != null);
        this.sharedKey = sharedKey;


        // Ids are made up front, so onAdded and onRun refer to the same ids. For example, 3
        // receivers give 3 ids at indexes 0 to 2.
        for (int i = 0; i < this.receiverIds.size(); i++) {
            displayNames.add(ChatIdUtils.generateMessageId());
        }
    }

    @Override
    public final void onAdded() {
        // One timestamp is shared by every row, dialog and last-message update written in this
        // call.
        long currentTime = ServerClock.getServerTimeMillis();
        for (int i = 0; i < receiverIds.size(); i++) {
            ConversationEntity conversation;
            // In single chats the body holds the receiver id. In other chat types it holds the own
            // user id, and the subject holds the receiver in both.
            if (conversationType.equals(ChatType.SINGLE)) {
                conversation = new ConversationEntity.Builder()
                        .setUserId(displayNames.get(i))
                        .setEventType(EventType.STICKER)
                        .setTimestamp(currentTime)
                        .setUpdateTime(currentTime)
                        .setState(DirectionType.OUT)
                        .setMessageType(EventState.SENDING)
                        .setSubject(receiverIds.get(i))
                        .setBody(receiverIds.get(i))
                        .setParticipantType(conversationType)
                        .setParentId(stickerUrl)
                        .setNickname(caption)
                        .setGroupId(sharedKey)
                        .setContent(" ") // the body a sticker goes with, as a received sticker's row holds it
                        .build();
                ConversationRepository.getInstance();
                ConversationRepository.saveConversation(conversation);

                DialogRepo.getInstance();
                // A dialog is created only when none exists for the receiver. Its draft is set to
                // the new message id.
                if (!DialogRepo.exists(receiverIds.get(i))) {
                    Dialog2 dialog = new Dialog2.DialogBuilder()
                            .withType(DialogType.SINGLE)
                            .withKey(receiverIds.get(i))
                            .withCreatedAt(currentTime)
                            .withLastUpdated(currentTime)
                            .withDraft(displayNames.get(i)).build();
                    DialogRepo.getInstance();
                    DialogRepo.saveDialog(dialog);
                }
            } else {
                // Non-single chats save the row but never create a dialog here.
                conversation = new ConversationEntity.Builder()
                        .setUserId(displayNames.get(i))
                        .setEventType(EventType.STICKER)
                        .setTimestamp(currentTime)
                        .setUpdateTime(currentTime)
                        .setState(DirectionType.OUT)
                        .setMessageType(EventState.SENDING)
                        .setSubject(receiverIds.get(i))
                        .setBody(AppPrefSetting.getInstance().getUserId())
                        .setParticipantType(conversationType)
                        .setParentId(stickerUrl)
                        .setNickname(caption)
                        .setGroupId(sharedKey)
                        .setContent(" ")
                        .build();
                ConversationRepository.getInstance();
                ConversationRepository.saveConversation(conversation);

            }
            // Posted for each receiver, pairing the receiver id with its message id.
            EventBus.getDefault().post(new PartyMessagePair(receiverIds.get(i), displayNames.get(i)));
            DialogRepo.getInstance();
            // Points the receiver's dialog at the new message, using the same onAdded timestamp.
            DialogRepo.updateLastMessage(receiverIds.get(i), displayNames.get(i), currentTime);
        }
    }

    @Override
    public final void onRun() throws NotConnectedException, ProtocolException {
        // Each receiver in turn is queued, sent and marked PENDING. If sendSticker throws, that
        // row stays SENDING, later receivers are not sent and the job is cancelled.
        for (int i = 0; i < receiverIds.size(); i++) {

            SendMessageJob job = new SendMessageJob(displayNames.get(i), sendResult);
            MyApplication.getInstance().addJob(job);
            // The numeric fields go out as strings, so category 5 becomes "5". The send time is
            // read fresh here rather than reusing the onAdded timestamp.
            sender.sendSticker(receiverIds.get(i), displayNames.get(i),
                    stickerCategory + "", stickerId + "", stickerVersion + "", caption, ServerClock.getServerTimeMillis(), sharedKey, sendResult.referenceId, JobMessageUtils.typeToString(sendResult.referenceType), sendResult.metadata);
            // Reached only after sendSticker returns without throwing.
            ConversationRepository.setStatus(displayNames.get(i), EventState.PENDING);
        }
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returns CANCEL for every throwable, so a failed send is never retried by this job.
        return RetryConstraint.CANCEL;
    }
}

package mobi.melteren.ott.logic.jobs.chat;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.connection.ChatHandlerFactory;
import mobi.melteren.ott.logic.events.sender.ChatHandler;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.FileMessageJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.logic.jobs.files.model.TransferParams;
import mobi.melteren.ott.logic.jobs.transmit.atus.QueueIds;
import mobi.melteren.ott.logic.transfer.TransferListener;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;

/**
 * Sends one media file (image, voice, or any other file) with its caption to each receiver:
 * onAdded stores the file's transfer row and an outgoing SENDING row per receiver; onRun uploads
 * the file once, sends its address to every receiver and marks the rows PENDING; a stored file sent
 * again is not uploaded. A job given up marks its unsent rows ERROR.
 */
public final class SendMediaJob extends BaseJob {
    private final ArrayList<String> receiverIds;
    private final String caption;
    private final String path;
    private final FileType fileType;
    private final ChatType conversationType;
    private final String replyToId;
    private final TransferParams params;
    private final ArrayList<String> messageIds = new ArrayList<>();
    private long transferRowId;

    public SendMediaJob(List<String> receiverIds, String caption, String path, FileType fileType, String groupId, ChatType conversationType, TransferParams params, boolean highQuality) {
        this(receiverIds, caption, path, fileType, groupId, conversationType, null, params, highQuality);
    }

    /**
     * highQuality asks for the file as it is; it is always sent unchanged here.
     */
    public SendMediaJob(List<String> receiverIds, String caption, String path, FileType fileType, String groupId, ChatType conversationType, String replyToId, TransferParams params, boolean highQuality) {
        super(JobPriorities.PRIORITY_HIGH, groupId);
        this.receiverIds = new ArrayList<>(receiverIds);
        this.caption = caption == null ? "" : caption;
        this.path = path;
        this.fileType = fileType == null ? FileType.OTHER : fileType;
        this.conversationType = conversationType;
        this.replyToId = replyToId;
        this.params = params;
        for (int i = 0; i < this.receiverIds.size(); i++) {
            messageIds.add(ChatIdUtils.generateMessageId());
        }
    }

    /**
     * Sends a stored file again (a forward): its row's uploaded url and id, name and size go out as
     * they are; nothing is uploaded.
     */
    public SendMediaJob(List<String> receiverIds, String caption, long fileRowId, FileType fileType, String groupId, ChatType conversationType) {
        this(receiverIds, caption, null, fileType, groupId, conversationType, null, null, false);
        transferRowId = fileRowId;
    }

    private EventType eventType() {
        switch (fileType) {
            case IMAGE:
                return EventType.IMAGE;
            case GIF:
                return EventType.GIF;
            case PUSH_TO_TALK:
                return EventType.PUSH_TO_TALK;
            case VIDEO:
                return EventType.VIDEO;
            case AUDIO:
                return EventType.AUDIO;
            default:
                return EventType.FILE;
        }
    }

    @Override
    public void onAdded() {
        if (path != null) {
            File file = new File(path);
            int duration = params != null ? params.duration : 0;
            int width = params != null ? params.width : 0;
            int height = params != null ? params.height : 0;
            transferRowId = FileMessageJob.sendFileMessage(file, file.getName(), false, true, duration, path, fileType, width, height, 0);
        }
        long currentTime = ServerClock.getServerTimeMillis();
        for (int i = 0; i < receiverIds.size(); i++) {
            String receiverId = receiverIds.get(i);
            ConversationEntity conversation = new ConversationEntity();
            conversation.messageId = messageIds.get(i);
            conversation.eventType = eventType();
            conversation.event = caption;
            conversation.fileId = transferRowId;
            conversation.sendTime = currentTime;
            conversation.receiveTime = currentTime;
            conversation.directionType = DirectionType.OUT;
            conversation.eventState = EventState.SENDING;
            conversation.party = receiverId;
            conversation.peerUserId = conversationType.equals(ChatType.SINGLE) ? receiverId : AppPrefSetting.getInstance().getUserId();
            conversation.groupType = conversationType;
            conversation.replyMessageId = replyToId;
            ConversationRepository.saveConversation(conversation);
            EventBus.getDefault().post(new PartyMessagePair(receiverId, messageIds.get(i)));
            DialogRepo.updateLastMessage(receiverId, messageIds.get(i), currentTime);
        }
    }

    @Override
    public void onRun() throws IOException, InterruptedException, NotConnectedException, ProtocolException {
        TransferItem row = TransferRepository.dao.getById(transferRowId).item;
        if (path != null) {
            // the uploaded file's url, its id at the file service too, stays on its row for a forward
            row.remoteUrl = row.cacheKey = upload(new File(path));
            TransferRepository.dao.update(row);
        }
        ChatHandler sender = ChatHandlerFactory.getHandler(conversationType, false);
        for (int i = 0; i < receiverIds.size(); i++) {
            String messageId = messageIds.get(i);
            ConversationItem item = ConversationRepository.getConversation(messageId);
            if (item != null && item.conversation.eventState != EventState.SENDING) continue;
            long now = ServerClock.getServerTimeMillis();
            String receiverId = receiverIds.get(i);
            // The handlers take their values by position; the comments name what each carries.
            switch (fileType) {
                case IMAGE:
                    sender.sendImage(receiverId, messageId, caption, /* file id */ row.cacheKey, /* file url */ row.remoteUrl,
                            /* thumbnail url */ row.remoteUrl, row.fileSize, row.fileName, /* reply */ replyToId, now,
                            null, row.width, row.height, null, null, null);
                    break;
                case PUSH_TO_TALK:
                    sender.sendVoice(receiverId, messageId, /* file id */ row.cacheKey, /* file url */ row.remoteUrl, row.fileSize,
                            row.fileName, /* duration */ params != null ? params.duration : path != null ? FileMessageJob.getMediaDuration(path) : row.priority,
                            /* reply */ replyToId, now, null, null, null, null);
                    break;
                default:
                    sender.sendFile(receiverId, messageId, caption, /* file id */ row.cacheKey, /* file url */ row.remoteUrl,
                            row.fileSize, row.fileName, /* reply */ replyToId, now, null, null, null, null);
                    break;
            }
            ConversationRepository.setStatus(messageId, EventState.PENDING);
        }
    }

    /** Uploads the file and waits for its address on the file service. */
    private String upload(File file) throws IOException, InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] result = new String[1];
        int queueId = conversationType == ChatType.SINGLE ? QueueIds.PRIVATE
                : conversationType == ChatType.GROUP ? QueueIds.GROUP : QueueIds.CHANNEL;
        TransferManager.getInstance().upload(Uri.fromFile(file), null, queueId, new TransferListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onError(int transferId, Object error) {
                done.countDown();
            }

            @Override
            public void onCancelled() {
                done.countDown();
            }

            @Override
            public void onResult(String downloadServerId, String uploadServerId, String cacheKey) {
                result[0] = downloadServerId;
            }

            @Override
            public void onFinished() {
                done.countDown();
            }
        });
        done.await();
        if (result[0] == null) {
            throw new IOException("upload of " + file.getName() + " failed");
        }
        return result[0];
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
        if (throwable instanceof NotConnectedException && runCount < maxRunCount) {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}

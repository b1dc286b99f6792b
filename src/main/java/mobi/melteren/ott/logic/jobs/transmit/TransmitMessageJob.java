package mobi.melteren.ott.logic.jobs.transmit;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.connection.ChatHandlerFactory;
import mobi.melteren.ott.logic.events.sender.ChatHandler;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.chat.common.JobMessageUtils;
import mobi.melteren.ott.logic.jobs.chat.send.ConversationInfo;
import mobi.melteren.ott.logic.jobs.transmit.atus.QueueIds;
import mobi.melteren.ott.logic.transfer.TransferListener;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;

/**
 * Sends a file message whose rows are already stored: uploads the file of transfer row fileId (a
 * transfer job of the queue, which keeps the row's upload state), then sends the file's address to
 * each of ccParties under the message id at the same index of messageIds and marks it PENDING.
 * Given an uploadedUri the upload is skipped. A failed or cancelled upload marks the messages ERROR.
 */
public final class TransmitMessageJob extends BaseJob {
    private final ArrayList<String> ccParties;
    private final long fileId;
    private final ArrayList<String> messageIds;
    private final String caption;
    private final String uploadedUri;
    private final FileType fileType;
    private final ChatType chatType;
    private final int duration;
    private final String replyToId;
    private final ConversationInfo conversationInfo;

    public TransmitMessageJob(ArrayList<String> ccParties, long fileId, ArrayList<String> messageIds, String caption, String uploadedUri, FileType fileType, ChatType chatType, int duration, String replyToId, ConversationInfo conversationInfo) {
        super(JobPriorities.PRIORITY_HIGH);
        this.ccParties = ccParties;
        this.fileId = fileId;
        this.messageIds = messageIds;
        this.caption = caption == null ? "" : caption;
        this.uploadedUri = uploadedUri;
        this.fileType = fileType;
        this.chatType = chatType;
        this.duration = duration;
        this.replyToId = replyToId;
        this.conversationInfo = conversationInfo;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws NotConnectedException, ProtocolException {
        if (uploadedUri != null) {
            send(uploadedUri, null);
            return;
        }
        int queueId = chatType == ChatType.SINGLE ? QueueIds.PRIVATE
                : chatType == ChatType.GROUP ? QueueIds.GROUP : QueueIds.CHANNEL;
        TransferManager.getInstance().startTransfer(fileId, true, queueId, new TransferListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onError(int transferId, Object error) {
                setStatus(EventState.ERROR);
            }

            @Override
            public void onCancelled() {
                setStatus(EventState.ERROR);
            }

            @Override
            public void onResult(String fileUrl, String previewUrl, String cacheKey) {
                try {
                    send(fileUrl, previewUrl);
                } catch (NotConnectedException | ProtocolException e) {
                    Logger.logException(e);
                    setStatus(EventState.ERROR);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void send(String fileUrl, String previewUrl) throws NotConnectedException, ProtocolException {
        TransferItem file = TransferRepository.dao.getById(fileId).item;
        ChatHandler sender = ChatHandlerFactory.getHandler(chatType, false);
        String referenceType = JobMessageUtils.typeToString(conversationInfo.referenceType);
        for (int i = 0; i < ccParties.size(); i++) {
            long now = ServerClock.getServerTimeMillis();
            // The handlers take their values by position; the comments name what each carries.
            if (fileType == FileType.VIDEO) {
                sender.sendVideo(ccParties.get(i), messageIds.get(i), caption, /* file id */ fileUrl, /* file url */ fileUrl,
                        /* thumbnail url: the video itself when no preview was uploaded */ previewUrl != null ? previewUrl : fileUrl, file.fileSize, file.fileName, duration, /* reply */ replyToId, now,
                        null, file.width, file.height, conversationInfo.referenceId, referenceType, conversationInfo.metadata, 2);
            } else {
                sender.sendFile(ccParties.get(i), messageIds.get(i), caption, /* file id */ fileUrl, /* file url */ fileUrl,
                        file.fileSize, file.fileName, /* reply */ replyToId, now, null,
                        conversationInfo.referenceId, referenceType, conversationInfo.metadata);
            }
            ConversationRepository.setStatus(messageIds.get(i), EventState.PENDING);
        }
    }

    private void setStatus(EventState state) {
        for (String messageId : messageIds) {
            ConversationRepository.setStatus(messageId, state);
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        setStatus(EventState.ERROR);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}

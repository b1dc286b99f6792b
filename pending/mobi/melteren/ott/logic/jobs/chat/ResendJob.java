/*
 * Resends the conversation messages returned by ConversationRepository.getSendingByType as a
 * high-priority background job. For each item, onRun picks a chat handler from the chat type and
 * the admin role, then branches on message type. Text, location, poll and sticker messages are
 * sent directly, and every other type is treated as a file attachment. Attachments whose transfer
 * is not finished and that carry no forward data are handed to TransferManager and sent from the
 * transfer callback through sendAttachment; the rest go straight to sendAttachment. The sender
 * field is state shared by onRun, that callback and sendAttachment, and any exception thrown out
 * of onRun cancels the job without retry.
 */
package mobi.melteren.ott.logic.jobs.chat;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.List;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollData2;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.connection.ChatHandlerFactory;
import mobi.melteren.ott.logic.events.sender.ChatHandler;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.chat.common.JobMessageUtils;
import mobi.melteren.ott.logic.jobs.transmit.atus.QueueIds;
import mobi.melteren.ott.logic.transfer.TransferListener;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.file.TransferItemHandle;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.provider.stickers.StickerIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendJob extends BaseJob {
    /**
     * Handler used by every send call. It is reassigned for each loop item and again inside the
     * transfer callback, and sendAttachment reads it, so it must already match the conversation
     * being sent when sendAttachment is called.
     */
    ChatHandler sender;

    /**
     * Queued at JobPriorities.PRIORITY_HIGHER and takes no parameters, so each run loads its work
     * from the repository.
     */
    public ResendJob() {
        super(JobPriorities.PRIORITY_HIGHER);
    }

    /**
     * Nothing is prepared when the job is queued; all work happens in onRun.
     */
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws NotConnectedException, ProtocolException, JSONException {
        // An empty list ends the run without sending anything. Items are processed in list order,
        // and an exception from one item leaves the loop, so the items after it are not handled in
        // this run.
        final List<ConversationItem> conversationItemList = ConversationRepository.getInstance().getSendingByType(ChatType.CHANNEL);
        for (final ConversationItem item : conversationItemList) {
            boolean isAdmin;
            // Only CHANNEL chats look up the dialog role. Every other chat type, including
            // CHANNEL_REPLY and CHANNEL_DIRECT, is treated as admin when the handler is chosen.
            if (item.conversation.chatType.equals(ChatType.CHANNEL)) {
                isAdmin = isAdminOrOwner(item);
            } else {
                isAdmin = true;
            }
            @QueueIds
            int queueId;
            // queueId is used only by startTransfer below. For example, a CHANNEL_DIRECT item maps
            // to QueueIds.CHANNEL, and any type not listed falls back to QueueIds.PRIVATE, the
            // same as SINGLE.
            switch (item.conversation.chatType) {
                case CHANNEL:
                case CHANNEL_REPLY:
                case CHANNEL_DIRECT:
                    queueId = QueueIds.CHANNEL;
                    break;
                case GROUP:
                    queueId = QueueIds.GROUP;
                    break;
                case SINGLE:
                    queueId = QueueIds.PRIVATE;
                    break;
                default:
                    queueId = QueueIds.PRIVATE;
                    break;
            }
            sender = ChatHandlerFactory.getChatHandler(item.conversation.chatType, isAdmin);
            // Read per item just before sending, so the resent message carries the server time of
            // this attempt.
            final long currentServerClockTime = ServerClock.getServerTimeMillis();

            switch (item.conversation.messageType) {
                case TEXT: {
                    final String messageText = item.conversation.body;
                    Logger.log("resend message to " + item.conversation.peerId + " - " + item.conversation.body);
                    sender.sendText(item.conversation.peerId,
                            messageText,
                            item.conversation.messageId, item.conversation.replyMessageId, currentServerClockTime, item.conversation.messageFlags, item.conversation.extraData, JobMessageUtils.convert(item.conversation.mentionList), item.conversation.forwardData
                    );
                    break;
                }
                case LOCATION: {
                    // The body must be a JSON object with LOCATION_LATITUDE and LOCATION_LONGITUDE
                    // keys. A malformed body or a missing key throws JSONException out of onRun,
                    // and shouldReRunOnThrowable then cancels the whole job.
                    final JSONObject locationJsonObject = new JSONObject(item.conversation.body);
                    final String locationMessageLatitude = locationJsonObject.getString("LOCATION_LATITUDE");
                    final String locationMessageLongitude = locationJsonObject.getString("LOCATION_LONGITUDE");
                    sender.sendLocation(item.conversation.peerId,
                            locationMessageLatitude,
                            locationMessageLongitude,
                            item.conversation.messageId, item.conversation.replyMessageId, currentServerClockTime, item.conversation.messageFlags, item.conversation.extraData, JobMessageUtils.convert(item.conversation.mentionList), item.conversation.forwardData);
                    break;
                }
                case VOTE: {
                    final String optionsJsonArray = item.conversation.body;
                    // The stored body is parsed only to obtain pollId. The unparsed string is what
                    // gets passed to sendPoll as the options payload.
                    JSONObject option = new JSONObject(optionsJsonArray);
                    PollData2 pollData = PollUtils.PollDataParser(option);
                    sender.sendPoll(item.conversation.peerId, item.conversation.messageId, pollData.pollId, optionsJsonArray,
                            item.conversation.replyMessageId, currentServerClockTime,
                            item.conversation.messageFlags, item.conversation.extraData,
                            JobMessageUtils.convert(item.conversation.mentionList), item.conversation.forwardData
                    );
                    break;
                }
                case STICKER: {
                    final String stickerGalleryEntryJsonObjectString = item.conversation.stickerId;
                    // stickerId is split by StickerIdUtil into three segments, used as category
                    // id, max-resolution URL and preview URL. If stickerId is null or empty, or
                    // any segment comes back null or empty, this case ends without a send call and
                    // without an error.
                    if (stickerGalleryEntryJsonObjectString != null && !stickerGalleryEntryJsonObjectString.isEmpty()) {
                        final String categoryId = StickerIdUtil.firstSegment(stickerGalleryEntryJsonObjectString);
                        final String maxResImageUrl = StickerIdUtil.secondSegment(stickerGalleryEntryJsonObjectString);
                        final String previewImageUrl = StickerIdUtil.thirdSegment(stickerGalleryEntryJsonObjectString);
                        if (categoryId != null && maxResImageUrl != null && previewImageUrl != null && !categoryId.isEmpty() && !maxResImageUrl.isEmpty() && !previewImageUrl.isEmpty()) {
                            sender.sendSticker(
                                    item.conversation.peerId,
                                    item.conversation.messageId,
                                    categoryId,
                                    maxResImageUrl,
                                    previewImageUrl,
                                    item.conversation.replyMessageId, currentServerClockTime,
                                    item.conversation.messageFlags, item.conversation.extraData, JobMessageUtils.convert(item.conversation.mentionList), item.conversation.forwardData
                            );
                        }
                    }
                    break;
                }
                default: {
                    // Every remaining message type is treated as a file attachment. Its transfer
                    // record is fetched from the DAO using the value returned by
                    // item.getUnreadCount() as the key.
                    final TransferRepository rep = TransferRepository.getInstance();
                    final long unreadCount = item.getUnreadCount();
                    final TransferItemHandle item1 = rep.dao.getItem(unreadCount);
                    // Unfinished files without forward data are transferred first and sent once the transfer reports a result
                    if (!item1.item.downloadState.equals(DownloadState.FINISHED) && item.conversation.forwardData == null) {
                        // Runs the transfer on the queue chosen above. Only onResult acts on the
                        // outcome: the other callbacks are empty, so a cancelled transfer sends
                        // nothing for this item.
                        TransferManager.getInstance().startTransfer(item.getUnreadCount(), true, queueId, new TransferListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onProgressData(int progress, Object obj) {
                            }

                            @Override
                            public void onCancelled() {
                            }

                            @Override
                            public void onResult(String fileId, String fileUrl, String fileIv) {
                                // Recomputes isAdmin and the handler for this item because the
                                // shared sender field is reassigned for each later loop item, and
                                // sendAttachment reads that field.
                                boolean isAdmin;
                                if (item.conversation.chatType.equals(ChatType.CHANNEL)) {
                                    isAdmin = isAdminOrOwner(item);
                                } else {
                                    isAdmin = true;
                                }
                                sender = ChatHandlerFactory.getChatHandler(item.conversation.chatType, isAdmin);
                                final TransferRepository rep = TransferRepository.getInstance();
                                final long unreadCount = item.getUnreadCount();
                                // Reads the transfer record again rather than using the callback
                                // arguments, so the file id, URL and IV that get sent come from
                                // the repository copy.
                                final TransferItemHandle transferItem = rep.dao.getItem(unreadCount);
                                try {
                                    sendAttachment(transferItem, item);
                                } catch (NotConnectedException | ProtocolException e) {
                                    Logger.logError("NotConnectedException", e);
                                }
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    } else {
                        // Finished transfers, and any attachment with forward data whatever its
                        // download state, are sent at once with the fields already stored in the
                        // transfer record.
                        sendAttachment(item1, item);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Looks up the dialog by the item's peerId. Returns true only for the OWNER and ADMIN roles;
     * every other role gives false.
     */
    static boolean isAdminOrOwner(ConversationItem item) {
        final DialogItem dialog_ = DialogRepo.getInstance().getDialog(item.conversation.peerId);
        switch (dialog_.dialogVo.role) {
            case OWNER:
            case ADMIN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds the outgoing media message from the transfer record (item) and its conversation row
     * (item1) through the sender field the caller set, stamped with the server time of this call.
     * fileType picks the send method: IMAGE, GIF and VIDEO pass fileIv, width and height;
     * PUSH_TO_TALK and OTHER pass no fileIv, and voice also passes no body; VIDEO adds
     * thumbnailData. Any other file type reaches no case, so nothing is sent.
     */
    final void sendAttachment(TransferItemHandle item, ConversationItem item1) throws NotConnectedException, ProtocolException {
        final long currentServerClockTime = ServerClock.getServerTimeMillis();
        final String fileId = item.item.fileId;
        final String fileIp = item.item.fileUrl;
        final String fileIv = item.item.fileIv;
        switch (item.item.fileType) {
            case IMAGE:
                sender.sendImage(item1.conversation.peerId,
                        item1.conversation.messageId, item1.conversation.body,
                        fileId, fileIp, fileIv, item.getFileSize(),
                        item.item.fileName,
                        item1.conversation.replyMessageId, currentServerClockTime,
                        item1.conversation.messageFlags, item.item.width,
                        item.item.height, item1.conversation.extraData,
                        JobMessageUtils.convert(item1.conversation.mentionList), item1.conversation.forwardData
                );
                break;
            case GIF:
                sender.sendGif(item1.conversation.peerId,
                        item1.conversation.messageId, item1.conversation.body,
                        fileId, fileIp, fileIv, item.getFileSize(),
                        item.item.fileName,
                        item1.conversation.replyMessageId, currentServerClockTime,
                        item1.conversation.messageFlags, item.item.width,
                        item.item.height, item1.conversation.extraData,
                        JobMessageUtils.convert(item1.conversation.mentionList), item1.conversation.forwardData
                );
                break;
            case PUSH_TO_TALK:
                sender.sendVoice(item1.conversation.peerId,
                        item1.conversation.messageId, fileId,
                        fileIp, item.getFileSize(),
                        item.item.fileName,
                        item.item.duration,
                        item1.conversation.replyMessageId, currentServerClockTime,
                        item1.conversation.messageFlags, item1.conversation.extraData,
                        JobMessageUtils.convert(item1.conversation.mentionList), item1.conversation.forwardData
                );
                break;
            case VIDEO:
                sender.sendVideo(item1.conversation.peerId, item1.conversation.messageId,
                        item1.conversation.body, fileId,
                        fileIp, fileIv, item.getFileSize(),
                        item.item.fileName, item.item.duration, item1.conversation.replyMessageId, currentServerClockTime,
                        item1.conversation.messageFlags, item.item.width, item.item.height,
                        item1.conversation.extraData,
                        JobMessageUtils.convert(item1.conversation.mentionList), item1.conversation.forwardData, item.item.thumbnailData
                );
                break;
            case OTHER:
                sender.sendFile(item1.conversation.peerId,
                        item1.conversation.messageId, item1.conversation.body,
                        fileId, fileIp, item.getFileSize(),
                        item.item.fileName,
                        item1.conversation.replyMessageId, currentServerClockTime,
                        item1.conversation.messageFlags, item1.conversation.extraData,
                        JobMessageUtils.convert(item1.conversation.mentionList), item1.conversation.forwardData
                );
                break;
        }
    }

    @Override
    public void onCancel(final int cancelReason, final Throwable throwable) {

    }

    /**
     * Every throwable ends the job without retry, whatever runCount is. An item that fails here,
     * and those after it in the list, are not resent by this run.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(final Throwable throwable, final int runCount, final int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}

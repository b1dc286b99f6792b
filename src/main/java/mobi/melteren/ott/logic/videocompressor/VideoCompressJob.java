/*
 * A background job that compresses one video and then sends it as a file message. It runs either
 * from freshly chosen paths or from an already saved conversation item, chosen by which
 * constructor built it. The fresh path creates the file message, the outgoing conversation entry
 * and a CompressedVideo record keyed by the message id. The resumed path reads that record back to
 * rebuild the compression settings. Both paths then compress, record the local file or an error
 * state, queue the transmit job, delete the record and log timing and size figures.
 */
package mobi.melteren.ott.logic.videocompressor;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;
import java.util.ArrayList;

import mobi.melteren.componentsutils.useragent.DisplayUtils;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.FileMessageJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.chat.send.ConversationInfo;
import mobi.melteren.ott.logic.jobs.files.model.TransferParams;
import mobi.melteren.ott.provider.compression.CompressedVideo;
import mobi.melteren.ott.provider.compression.CompressedVideoRepository;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferRepository;

public class VideoCompressJob extends BaseJob {

    private TransferParams compressVideoInfo;
    private ArrayList<String> resultPath;
    private ArrayList<String> resultCaption;
    private ArrayList<Boolean> resultIsCompressPhoto;
    private String peerParty;
    /**
     * Non-null only when built by the single-argument constructor; onRun uses it to choose the
     * resume branch.
     */
    private ConversationItem conversationViewObject;
    private int selectedCompression;


    /**
     * Fresh-send constructor: conversationViewObject stays null, so onRun takes its first branch
     * and uses these fields as given.
     */
    public VideoCompressJob(
            String peerParty,
            TransferParams compressVideoInfo,
            ArrayList<String> resultPath,
            ArrayList<String> resultCaption,
            ArrayList<Boolean> resultIsCompressPhoto,
            int selectedCompression) {

        super(JobPriorities.PRIORITY_HIGHER);
        this.compressVideoInfo = compressVideoInfo;
        this.resultPath = resultPath;
        this.resultCaption = resultCaption;
        this.resultIsCompressPhoto = resultIsCompressPhoto;
        this.peerParty = peerParty;
        this.selectedCompression = selectedCompression;
    }

    /**
     * Resume constructor: peerParty, resultPath, compressVideoInfo and selectedCompression stay
     * unset until onRun fills them from the item and its stored CompressedVideo record.
     */
    public VideoCompressJob(final ConversationItem conversationViewObject) {
        super(JobPriorities.PRIORITY_HIGHER);
        this.conversationViewObject = conversationViewObject;
    }


    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        String currentPath = null;
        long startCompressTime = ServerClock.getServerTimeMillis();
        long messageId;
        String caption;
        // An all-null ConversationInfo is passed to both makeConversationBean and
        // sendMultimediaMessage, so both jobs queued here share the same instance.
        ConversationInfo conversationInfo = new ConversationInfo(null, null, null);
        int duration;
        // Receives the message id: makeConversationBean appends a newly generated id in the fresh
        // branch, and the stored conversation id is added in the resume branch.
        ArrayList<String> receivers = new ArrayList<>();
        ChatType chatType;

        if (conversationViewObject == null) {
            // the last selected path is the one that gets sent
            for (String path : resultPath) {
                currentPath = path;
            }

            // Takes the duration from compressVideoInfo when it is non-null, and otherwise reads
            // it from the media file itself.
            duration = VideoCompressorUtils.getDuration(currentPath, compressVideoInfo);
            // Width and height are sent as 0 × 0.
            Dimensions dimensions = new Dimensions(0, 0);
            File input = new File(currentPath);
            String transmit_file_tmp_name = input.getName();
            // The configured delay is passed as the delay argument of the file message.
            long delayTime = this.compressVideoInfo.delayMillis;
            messageId = FileMessageJob.sendFileMessage(input, transmit_file_tmp_name, false, true, duration, currentPath, FileType.VIDEO, dimensions.width, dimensions.height, delayTime);

            // The transfer is marked COMPRESSING before any work starts; it later changes to
            // COMPRESSING_ERROR or gets a local URI.
            TransferRepository.getInstance().updateDownloadState(messageId, DownloadState.COMPRESSING);

            caption = VideoCompressorUtils.getCaption(this.resultCaption);
            chatType = DialogRepo.getInstance().getDialog(peerParty).getChatType();
            VideoCompressorUtils.makeConversationBean(this.peerParty, receivers, caption, messageId, chatType, conversationInfo);
            // Saves the trim range and compression level under the message id, which is the record
            // the resume branch reads back with getByFileId.
            VideoCompressorUtils.makeCompressedVideoBean(messageId, compressVideoInfo.startPosition, compressVideoInfo.endPosition, selectedCompression);

        } else {
            // makeConversationBean stores the message id through setUnreadCount, and this branch
            // reads it back through getUnreadCount.
            messageId = conversationViewObject.getUnreadCount();
            TransferRepository.getInstance().updateDownloadState(messageId, DownloadState.COMPRESSING);
            peerParty = conversationViewObject.conversation.party;
            caption = conversationViewObject.conversation.event;

            duration = conversationViewObject.getPriority();
            chatType = conversationViewObject.conversation.groupType;
            receivers.add(conversationViewObject.conversation.messageId);
            currentPath = Uri.parse(conversationViewObject.getFilePath()).getPath();
            // Replaced with a one-element list because compressVideo only reads index 0.
            resultPath = new ArrayList<>();
            resultPath.add(currentPath);

            // Expects a record for this id with non-null start and end times, since both are
            // unboxed below.
            CompressedVideo compressedVideo = CompressedVideoRepository.getInstance().dao.getByFileId(messageId);
            selectedCompression = compressedVideo.selectedCompression;
            Integer startTime = compressedVideo.startTime;
            Integer endTime = compressedVideo.endTime;

            compressVideoInfo = VideoCompressor.createCompressionSettings(
                    currentPath,
                    selectedCompression,
                    startTime.longValue(),
                    endTime.longValue());
        }

        // Always compresses this.resultPath.get(0), whichever path was chosen above.
        ArrayList<String> resultPath = VideoCompressorUtils.compressVideo(this.compressVideoInfo, this.resultPath);
        // A null result means compressVideo had no usable settings, no cache path, or the
        // conversion failed. Returning here skips the send and the deletion, so the
        // CompressedVideo record stays stored.
        if (resultPath == null) {
            TransferRepository.getInstance().updateDownloadState(messageId, DownloadState.COMPRESSING_ERROR);
            return;
        } else {
            // Points the transfer at the compressed copy in the cache, which is the first and only
            // entry of the result.
            TransferRepository.getInstance().updateLocalUri(messageId, Uri.fromFile(new File(resultPath.get(0))));
        }

        // Queues the transmit job with a null uploaded URI.
        VideoCompressorUtils.sendMultimediaMessage(this.peerParty,
                messageId,
                receivers,
                caption,
                null,
                FileType.VIDEO,
                chatType,
                duration,
                conversationInfo);

        // The record is removed only after the transmit job is queued.
        CompressedVideoRepository.getInstance().dao.deleteByFileId(messageId);

        // Measures from the start of onRun, so in the fresh branch it also counts creating the
        // message and the conversation entry.
        long compressingDuration = ServerClock.getServerTimeMillis() - startCompressTime;

        // The size is taken from the uncompressed source; it stays 0 if that file no longer
        // exists.
        File originalFile = new File(currentPath);
        long originalSize = 0;
        if (originalFile.exists()) {
            originalSize = originalFile.length();
        }

        // The delay is logged in the estimation-duration slot and sizeBytes in the estimated-size
        // slot.
        VideoCompressorUtils.sendCompressingInfoEvent(
                compressingDuration,
                compressVideoInfo.delayMillis,
                compressVideoInfo.duration,
                compressVideoInfo.sizeBytes,
                originalSize,
                this.selectedCompression);

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}

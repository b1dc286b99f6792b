/*
 * Static helpers used by the video compression job. They build and queue outgoing video messages,
 * choose a duration, run the compressor into a cache file, store the trim and level record, and
 * log compression statistics. makeConversationBean saves the dialog and conversation entry and
 * queues a SendMessageJob. sendMultimediaMessage queues the TransmitMessageJob that follows
 * compression.
 */
package mobi.melteren.ott.logic.videocompressor;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.FileMessageJob;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.logic.jobs.chat.PartyMessagePair;
import mobi.melteren.ott.logic.jobs.chat.send.ConversationInfo;
import mobi.melteren.ott.logic.jobs.chat.common.SendMessageJob;
import mobi.melteren.ott.logic.jobs.files.model.TransferParams;
import mobi.melteren.ott.logic.jobs.transmit.TransmitMessageJob;
import mobi.melteren.ott.provider.compression.CompressedVideo;
import mobi.melteren.ott.provider.compression.CompressedVideoRepository;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.FileType;

public class VideoCompressorUtils {


    /**
     * Bundle keys written by sendCompressingInfoEvent; the last one is the name of the logged
     * event.
     */
    public static final String ORIGINAL_VIDEO_DURATION = "originalVideoDuration";
    public static final String ORIGINAL_SIZE = "originalSize";
    public static final String ESTIMATED_SIZE = "estimatedSize";
    public static final String VIDEO_ESTIMATION_DURATION = "videoEstimationDuration";
    public static final String SELECTED_COMPRESSING_LEVEL = "selectedCompressingLevel";
    public static final String DURATION_COMPRESSION_DONE = "DurationCompressionDone";
    public static final String VIDEO_COMPRESSING_INFORMATION = "videoCompressingInformation";


    /**
     * Generates a message id and appends it to receivers, then uses receivers.get(0) everywhere,
     * so the list must be empty on entry for the new id to be the one used. For single chats it
     * creates the dialog if it does not exist yet. It then updates the dialog's last message,
     * saves an outgoing entry in SENDING state and queues a send job for that id.
     */
    public static void makeConversationBean(String peerParty, ArrayList<String> receivers,
                                            String caption, long taskId, ChatType chatType, ConversationInfo conversationInfo) {

        long longTime = ServerClock.getServerTimeMillis();
        String dialogName = AppPrefSetting.getInstance().getUserName();
        receivers.add(ChatIdUtils.generateMessageId());

        // chatType must be non-null, because equals is called on it.
        if (chatType.equals(ChatType.SINGLE)) {
            if (!DialogRepo.getInstance().exists(peerParty)) {

                Dialog2 dialog2 = new Dialog2.DialogBuilder()
                        .withType(DialogType.SINGLE)
                        .withKey(peerParty)
                        .withCreatedAt(longTime)
                        .withLastUpdated(longTime)
                        .withDraft(receivers.get(0))
                        .build();

                DialogRepo.getInstance().saveDialog(dialog2);
            }
            // Single chats label the entry with the peer id; every other chat type keeps the
            // current user name.
            dialogName = peerParty;
        }
        DialogRepo.getInstance().updateLastMessage(peerParty, receivers.get(0), longTime);
        // The task id goes into the unread-count slot, which VideoCompressJob reads back when
        // resuming.
        final ConversationEntity conversation = new ConversationEntity.Builder()
                .setUserId(receivers.get(0))
                .setEventType(EventType.VIDEO)
                .setContent(caption)
                .setTimestamp(longTime)
                .setUpdateTime(longTime)
                .setState(DirectionType.OUT)
                .setMessageType(EventState.SENDING)
                .setSubject(peerParty)
                .setParticipantType(chatType)
                .setBody(dialogName)
                .setUnreadCount(taskId)
                .setNickname(null)
                .setGroupId(null)
                .build();

        ConversationRepository.getInstance().saveConversation(conversation);
        // Tells EventBus subscribers which peer and message id were just created.
        EventBus.getDefault().post(new PartyMessagePair(peerParty, receivers.get(0)));
        SendMessageJob job = new SendMessageJob(receivers.get(0), conversationInfo);
        MyApplication.getInstance().addJob(job);
    }

    /**
     * Wraps the single peer into a one-element cc list and queues a TransmitMessageJob; nothing is
     * sent directly here.
     */
    public static void sendMultimediaMessage(String peerParty,
                                             long fileId,
                                             ArrayList<String> receivers,
                                             String caption,
                                             String uploadedUri,
                                             FileType fileType,
                                             ChatType chatType,
                                             int duration,
                                             ConversationInfo conversationInfo) {
        ArrayList<String> ccParties = new ArrayList<>();
        ccParties.add(peerParty);
        TransmitMessageJob sendTextMessageJob = new TransmitMessageJob(ccParties, fileId, receivers,
                caption, uploadedUri, fileType, chatType, duration, null,
                conversationInfo);
        MyApplication.getInstance().addJob(sendTextMessageJob);
    }


    /**
     * Prefers the duration stored in transferParams, narrowed to int, and reads the file only when
     * transferParams is null. A value above 2,147,483,647 wraps when cast.
     */
    public static int getDuration(String videoPath, TransferParams transferParams) {
        int duration;
        if (transferParams != null) {
            duration = (int) transferParams.getDurationMillis();
        } else {
            duration = FileMessageJob.getMediaDuration(videoPath);
        }
        return duration;
    }

    /**
     * Only parts.get(0) is compressed, and the output keeps the input's file name inside the
     * cache, e.g. "/sdcard/DCIM/clip.mp4" becomes a cache path for "clip.mp4". It returns a
     * one-element list on success, or null when there are no settings, no cache path, or
     * startConvert reports failure.
     */
    public static ArrayList<String> compressVideo(TransferParams compressVideoInfo, ArrayList<String> parts) {
        String videoFilePath = parts.get(0);
        File input = new File(videoFilePath);
        String outputName = input.getName();

        if (compressVideoInfo != null) {
            // Goes on only if the settings are marked finished or report being below the
            // threshold.
            if (!(compressVideoInfo.finished || compressVideoInfo.isBelowThreshold())) {
                return null;
            }
        } else {
            return null;
        }

        String outputPath = CacheManager.getInstance().getCacheFilePath(outputName);
        VideoCompressor videoCompressor = new VideoCompressor(videoFilePath, outputPath, compressVideoInfo);

        // Stays null when startConvert returns false, which callers treat as a failure.
        ArrayList<String> compressedPath = null;
        if (outputPath != null) {
            boolean isCompressed = videoCompressor.startConvert();
            if (isCompressed) {
                compressedPath = new ArrayList<>();
                compressedPath.add(outputPath);
            }
        } else {
            return null;
        }
        return compressedPath;
    }


    /**
     * Uses only the first caption; a null list gives null, and an empty list throws
     * IndexOutOfBoundsException.
     */
    public static String getCaption(ArrayList<String> caption) {
        String resultCaption = null;
        if (caption != null) {
            resultCaption = caption.get(0);
        }
        return resultCaption;
    }


    /**
     * fileId must be non-null because of intValue(). The id and both times are narrowed to int, so
     * a time of 3,000,000,000 ms would wrap to a negative value.
     */
    public static void makeCompressedVideoBean(Long fileId, long startTime, long endTime, int selectedCompression) {
        CompressedVideo.CompressedVideoWrapper compressedVideoWrapper = new CompressedVideo.CompressedVideoWrapper();
        compressedVideoWrapper.compressedVideo.fileId = fileId.intValue();
        compressedVideoWrapper.compressedVideo.selectedCompression = selectedCompression;
        compressedVideoWrapper.compressedVideo.startTime = (int) startTime;
        compressedVideoWrapper.compressedVideo.endTime = (int) endTime;
        CompressedVideo compressedVideo = compressedVideoWrapper.compressedVideo;

        CompressedVideoRepository.getInstance().dao.insert(compressedVideo);

    }

    /**
     * Packs the six figures into a Bundle under the key constants and logs them as one
     * VIDEO_COMPRESSING_INFORMATION event. It is package-private and is called by VideoCompressJob
     * at the end of a successful run.
     */
    static void sendCompressingInfoEvent(long d,
                                         long videoEstimationDuration,
                                         float originalVideoDuration,
                                         long estimatedSize,
                                         long originalSize,
                                         int selectedCompression) {
        Bundle bundle = new Bundle();
        bundle.putLong(DURATION_COMPRESSION_DONE, d);
        bundle.putLong(VIDEO_ESTIMATION_DURATION, videoEstimationDuration);
        bundle.putFloat(ORIGINAL_VIDEO_DURATION, originalVideoDuration);
        bundle.putLong(ESTIMATED_SIZE, estimatedSize);
        bundle.putLong(ORIGINAL_SIZE, originalSize);
        bundle.putInt(SELECTED_COMPRESSING_LEVEL, selectedCompression);
        MyApplication.getInstance().logEvent(VIDEO_COMPRESSING_INFORMATION, bundle);
    }

}

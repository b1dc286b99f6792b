/*
 * Sends each kind of chat message with the channel chat type tag through the static helpers of
 * BaseMessageSender, then marks one conversation entry as SEEN in ConversationRepository. The
 * single instance is created lazily by getInstance and holds only the chatType tag set in the
 * private constructor. Each method reorders its own parameters into the order the helper expects
 * and inserts chatType at the helper's chat type position. The updateStatus call runs only after
 * the helper returns, so a NotConnectedException or ProtocolException leaves the status untouched.
 * The key given to updateStatus depends on the message kind: sender for text and location, and the
 * first URL or contact argument for every other kind.
 */
package mobi.melteren.ott.logic.events.sender;

import mobi.melteren.ott.logic.chat.sender.BaseMessageSender;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventState;

public final class ChannelChatSender extends BaseMessageSender implements ChatHandler {
    // Chat type tag passed along with every outgoing message
    private String chatType;

    /**
     * Shared instance, null until the first getInstance call.
     */
    private static ChannelChatSender instance = null;

    /**
     * Builds the instance on the first call and hands back that same object on every later call.
     */
    public static ChannelChatSender getInstance() {
        if (instance == null) {
            instance = new ChannelChatSender();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance; chatType is assigned here and
     * nowhere else in this class.
     */
    private ChannelChatSender() {
        chatType = "CHANNEL_CHAT";
    }


    /**
     * The helper takes messageSenderId before sender and chatType between sender and destId. The
     * SEEN update is keyed by sender, wrapped in a one-element array because updateStatus takes a
     * String array.
     */
    @Override
    public final void sendText(String token, String messageSenderId, String sender, String destId, long creationTime, String trackId, String message, String metadata, String flags) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendTextMessage(token, messageSenderId, sender, chatType, destId, creationTime, trackId, message, metadata, flags);
        ConversationRepository.getInstance().updateStatus(new String[]{sender}, EventState.SEEN);
    }

    /**
     * chatType is slotted in right after messageSenderId; the status update is keyed by imageUrl
     * rather than by sender or destId.
     */
    @Override
    public final void sendSticker(String token, String imageUrl, String originImageUrl, String sender, String messageSenderId, String destId, long creationTime, String messageBody, String messageId, String flags, String roomName) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendStickerMessage(token, imageUrl, originImageUrl, sender, messageSenderId, chatType, destId, creationTime, messageBody, messageId, flags, roomName);
        ConversationRepository.getInstance().updateStatus(new String[]{imageUrl}, EventState.SEEN);
    }


    /**
     * Here the helper wants chatType between messageBody and messageId, not after messageSenderId
     * as for stickers, so any reordering must follow sendImageMessage's own signature. videoUrl
     * keys the SEEN update.
     */
    @Override
    public final void sendImage(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendImageMessage(token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, chatType, messageId, creationTime, roomName, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);

        ConversationRepository.getInstance().updateStatus(new String[]{videoUrl}, EventState.SEEN);
    }

    /**
     * Same argument order as sendImage, and the status update is also keyed by the video
     * URL.
     */
    @Override
    public final void sendGif(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendGifMessage(token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, chatType, messageId, creationTime, roomName, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);

        ConversationRepository.getInstance().updateStatus(new String[]{videoUrl}, EventState.SEEN);
    }

    /**
     * Voice goes out through sendPushToTalkMessage with chatType placed after status, and the SEEN
     * update is keyed by contact.
     */
    @Override
    public final void sendVoice(String token, String contact, String sender, String name, Long userId, String messageBody, Integer status, String messageId, long creationTime, String metadata, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {

        BaseMessageSender.sendPushToTalkMessage(token, contact, sender, name, userId, messageBody, status, chatType, messageId, creationTime, metadata, flags, destId, roomName);

        ConversationRepository.getInstance().updateStatus(new String[]{contact}, EventState.SEEN);
    }


    /**
     * chatType follows audioLength in the helper call; audioUrl keys the SEEN update, and the
     * remaining audio fields pass through unchanged.
     */
    @Override
    public final void sendVideo(String token, String audioUrl, String audioStorage, String sender, String messageSenderId, String destId, Long fileSize, String filename, Integer audioLength, String messageId, long creationTime, String roomName, int sampling, int kbits, String musicAuthor, String musicName, String audioData, int audioType) throws NotConnectedException, ProtocolException {

        BaseMessageSender.sendVideoMessage(token, audioUrl, audioStorage, sender, messageSenderId, destId, fileSize, filename, audioLength, chatType, messageId, creationTime, roomName, sampling, kbits, musicAuthor, musicName, audioData, audioType);

        ConversationRepository.getInstance().updateStatus(new String[]{audioUrl}, EventState.SEEN);
    }


    /**
     * chatType sits between destId and messageBody; itemUrl keys the SEEN update, while stickerUrl
     * is only forwarded.
     */
    @Override
    public final void sendFile(String token, String itemUrl, String stickerUrl, String sender, String messageSenderId, Long fileSize, String destId, String messageBody, long creationTime, String messageId, String flags, String roomName, String metadata) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendFileMessage(token, itemUrl, stickerUrl, sender, messageSenderId, fileSize, destId, chatType, messageBody, creationTime, messageId, flags, roomName, metadata);
        ConversationRepository.getInstance().updateStatus(new String[]{itemUrl}, EventState.SEEN);
    }

    /**
     * Goes through the inherited sendLocation overload via super rather than a static helper; that
     * overload takes sender and chatType before the coordinates, whereas this method takes
     * latitude and longitude first. Keyed by sender, as in sendText.
     */
    @Override
    public final void sendLocation(String token, String latitude, String longitude, String sender, String messageSenderId, long creationTime, String messageId, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {
        super.sendLocation(token, sender, chatType, latitude, longitude, creationTime, messageSenderId, messageId, flags, destId, roomName);
        ConversationRepository.getInstance().updateStatus(new String[]{sender}, EventState.SEEN);
    }

    /**
     * chatType comes right after fileUrl, and creationTime is passed before destId, the reverse of
     * this method's parameter order; fileUrl keys the SEEN update.
     */
    @Override
    public final void sendPoll(String token, String fileUrl, String sender, String messageSenderId, String destId, long creationTime, String messageId, String flags, String roomName, String graphToken) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendPollMessage(token, fileUrl, chatType, sender, messageSenderId, creationTime, destId, messageId, flags, roomName, graphToken);
        ConversationRepository.getInstance().updateStatus(new String[]{fileUrl}, EventState.SEEN);
    }
}

/*
 * Sends chat messages tagged with the direct chat type through BaseMessageSender's static helpers
 * and, for every kind except polls, then marks a conversation entry SEEN in
 * ConversationRepository. The lazily created single instance carries only the chatType tag, fixed
 * in the private constructor. Each method maps its parameters onto the helper's order and puts
 * chatType in its slot. If a helper throws NotConnectedException or ProtocolException, the status
 * update after it is not reached. The method bodies match ChannelChatSender's except for the tag
 * value and the poll case.
 */
package mobi.melteren.ott.logic.events.sender;

import mobi.melteren.ott.logic.chat.sender.BaseMessageSender;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventState;

public final class DirectChatSender extends BaseMessageSender implements ChatHandler {
    // Chat type tag passed along with every outgoing message
    private String chatType;

    /**
     * Holds the one instance once getInstance has run; null before that.
     */
    private static DirectChatSender instance = null;

    /**
     * Lazily creates the instance on first use and returns the same object on every later call.
     */
    public static DirectChatSender getInstance() {
        if (instance == null) {
            instance = new DirectChatSender();
        }
        return instance;
    }

    /**
     * Private constructor; the tag set here is the only value chatType ever takes in this class.
     */
    private DirectChatSender() {
        chatType = "CHANNEL_DIRECT";
    }


    /**
     * Helper order puts messageSenderId before sender and chatType before destId; the conversation
     * keyed by sender is then marked SEEN.
     */
    @Override
    public final void sendText(String token, String messageSenderId, String sender, String destId, long creationTime, String trackId, String message, String metadata, String flags) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendTextMessage(token, messageSenderId, sender, chatType, destId, creationTime, trackId, message, metadata, flags);
        ConversationRepository.getInstance().updateStatus(new String[]{sender}, EventState.SEEN);
    }

    /**
     * chatType follows messageSenderId, and imageUrl is the key for the SEEN update.
     */
    @Override
    public final void sendSticker(String token, String imageUrl, String originImageUrl, String sender, String messageSenderId, String destId, long creationTime, String messageBody, String messageId, String flags, String roomName) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendStickerMessage(token, imageUrl, originImageUrl, sender, messageSenderId, chatType, destId, creationTime, messageBody, messageId, flags, roomName);
        ConversationRepository.getInstance().updateStatus(new String[]{imageUrl}, EventState.SEEN);
    }


    /**
     * chatType goes between messageBody and messageId in sendImageMessage; the SEEN update uses
     * videoUrl as its key.
     */
    @Override
    public final void sendImage(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {

        BaseMessageSender.sendImageMessage(token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, chatType, messageId, creationTime, roomName, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);
        ConversationRepository.getInstance().updateStatus(new String[]{videoUrl}, EventState.SEEN);
    }

    /**
     * Mirrors sendImage: same argument order and the same status key.
     */
    @Override
    public final void sendGif(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendGifMessage(token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, chatType, messageId, creationTime, roomName, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);
        ConversationRepository.getInstance().updateStatus(new String[]{videoUrl}, EventState.SEEN);
    }

    /**
     * Routed to sendPushToTalkMessage with chatType after status; contact, not sender, is the key
     * marked SEEN.
     */
    @Override
    public final void sendVoice(String token, String contact, String sender, String name, Long userId, String messageBody, Integer status, String messageId, long creationTime, String metadata, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendPushToTalkMessage(token, contact, sender, name, userId, messageBody, status, chatType, messageId, creationTime, metadata, flags, destId, roomName);
        ConversationRepository.getInstance().updateStatus(new String[]{contact}, EventState.SEEN);
    }


    /**
     * chatType is inserted after audioLength; audioUrl keys the SEEN update.
     */
    @Override
    public final void sendVideo(String token, String audioUrl, String audioStorage, String sender, String messageSenderId, String destId, Long fileSize, String filename, Integer audioLength, String messageId, long creationTime, String roomName, int sampling, int kbits, String musicAuthor, String musicName, String audioData, int audioType) throws NotConnectedException, ProtocolException {

        BaseMessageSender.sendVideoMessage(token, audioUrl, audioStorage, sender, messageSenderId, destId, fileSize, filename, audioLength, chatType, messageId, creationTime, roomName, sampling, kbits, musicAuthor, musicName, audioData, audioType);
        ConversationRepository.getInstance().updateStatus(new String[]{audioUrl}, EventState.SEEN);
    }


    /**
     * chatType goes between destId and messageBody; the SEEN key is itemUrl.
     */
    @Override
    public final void sendFile(String token, String itemUrl, String stickerUrl, String sender, String messageSenderId, Long fileSize, String destId, String messageBody, long creationTime, String messageId, String flags, String roomName, String metadata) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendFileMessage(token, itemUrl, stickerUrl, sender, messageSenderId, fileSize, destId, chatType, messageBody, creationTime, messageId, flags, roomName, metadata);
        ConversationRepository.getInstance().updateStatus(new String[]{itemUrl}, EventState.SEEN);
    }

    /**
     * Calls the inherited overload through super, which expects sender and chatType ahead of
     * latitude and longitude; the conversation keyed by sender is then marked SEEN.
     */
    @Override
    public final void sendLocation(String token, String latitude, String longitude, String sender, String messageSenderId, long creationTime, String messageId, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {
        super.sendLocation(token, sender, chatType, latitude, longitude, creationTime, messageSenderId, messageId, flags, destId, roomName);
        ConversationRepository.getInstance().updateStatus(new String[]{sender}, EventState.SEEN);
    }

    /**
     * Only forwards the poll, with chatType after fileUrl and creationTime before destId; no
     * conversation status is changed by this method.
     */
    @Override
    public final void sendPoll(String token, String fileUrl, String sender, String messageSenderId, String destId, long creationTime, String messageId, String flags, String roomName, String graphToken) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendPollMessage(token, fileUrl, chatType, sender, messageSenderId, creationTime, destId, messageId, flags, roomName, graphToken);
    }
}

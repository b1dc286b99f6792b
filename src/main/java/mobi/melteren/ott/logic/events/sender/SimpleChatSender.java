/*
 * Sends chat messages tagged with the simple chat type through BaseMessageSender's helpers, with
 * no conversation status update afterwards. It also provides notifyChatUpdate, which sends a call
 * event through MessageSender and then tells PingGuardian that the destination needs no separate
 * ping. The single instance is created lazily and keeps only the chatType tag, which every method
 * passes on as a chat type argument. The PingGuardian step in notifyChatUpdate runs only when
 * sendCall returns without throwing NotConnectedException.
 */
package mobi.melteren.ott.logic.events.sender;

import mobi.melteren.ott.logic.chat.sender.BaseMessageSender;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.logic.core.PingGuardian;

public final class SimpleChatSender extends BaseMessageSender implements ChatHandler {

    // Chat type tag passed along with every outgoing message
    private String chatType;

    /**
     * Singleton reference, null until getInstance first runs.
     */
    private static SimpleChatSender instance = null;

    /**
     * Creates the sender on the first call and returns that same object from then on.
     */
    public static SimpleChatSender getInstance() {
        if (instance == null) {
            instance = new SimpleChatSender();
        }
        return instance;
    }

    /**
     * Private constructor reached only through getInstance; sets the simple chat tag used by every
     * send.
     */
    private SimpleChatSender() {
        chatType = "SIMPLE_CHAT";
    }


    /**
     * Forwards directly, with messageSenderId before sender and chatType between sender and
     * destId.
     */
    @Override
    public final void sendText(String token, String messageSenderId, String sender, String destId, long creationTime, String trackId, String message, String metadata, String flags) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendTextMessage(token, messageSenderId, sender, chatType, destId, creationTime, trackId, message, metadata, flags);
    }

    /**
     * chatType is inserted after messageSenderId; the result is whatever the helper does or
     * throws.
     */
    @Override
    public final void sendSticker(String token, String imageUrl, String originImageUrl, String sender, String messageSenderId, String destId, long creationTime, String messageBody, String messageId, String flags, String roomName) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendStickerMessage(token, imageUrl, originImageUrl, sender, messageSenderId, chatType, destId, creationTime, messageBody, messageId, flags, roomName);
    }

    /**
     * Voice goes through sendPushToTalkMessage with chatType after status.
     */
    @Override
    public final void sendVoice(String token, String contact, String sender, String name, Long userId, String messageBody, Integer status, String messageId, long creationTime, String metadata, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {

        BaseMessageSender.sendPushToTalkMessage(token, contact, sender, name, userId, messageBody, status, chatType, messageId, creationTime, metadata, flags, destId, roomName);


    }

    /**
     * chatType sits between messageBody and messageId in the helper's order.
     */
    @Override
    public final void sendImage(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {

        BaseMessageSender.sendImageMessage(token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, chatType, messageId, creationTime, roomName, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);


    }

    @Override
    public final void sendGif(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {

        // Same argument layout as sendImage.
        BaseMessageSender.sendGifMessage(token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, chatType, messageId, creationTime, roomName, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);

    }




    /**
     * chatType is placed after audioLength; the remaining audio fields pass through in their given
     * order.
     */
    @Override
    public final void sendVideo(String token, String audioUrl, String audioStorage, String sender, String messageSenderId, String destId, Long fileSize, String filename, Integer audioLength, String messageId, long creationTime, String roomName, int sampling, int kbits, String musicAuthor, String musicName, String audioData, int audioType) throws NotConnectedException, ProtocolException {

        BaseMessageSender.sendVideoMessage(token, audioUrl, audioStorage, sender, messageSenderId, destId, fileSize, filename, audioLength, chatType, messageId, creationTime, roomName, sampling, kbits, musicAuthor, musicName, audioData, audioType);


    }


    /**
     * chatType goes between destId and messageBody; itemUrl and stickerUrl lead the argument list.
     */
    @Override
    public final void sendFile(String token, String itemUrl, String stickerUrl, String sender, String messageSenderId, Long fileSize, String destId, String messageBody, long creationTime, String messageId, String flags, String roomName, String metadata) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendFileMessage(token, itemUrl, stickerUrl, sender, messageSenderId, fileSize, destId, chatType, messageBody, creationTime, messageId, flags, roomName, metadata);
    }

    /**
     * Delegates to the inherited sendLocation, which takes sender and chatType before latitude and
     * longitude.
     */
    @Override
    public final void sendLocation(String token, String latitude, String longitude, String sender, String messageSenderId, long creationTime, String messageId, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {
        super.sendLocation(token, sender, chatType, latitude, longitude, creationTime, messageSenderId, messageId, flags, destId, roomName);
    }

    /**
     * chatType follows fileUrl, and creationTime is passed before destId.
     */
    @Override
    public final void sendPoll(String token, String fileUrl, String sender, String messageSenderId, String destId, long creationTime, String messageId, String flags, String roomName, String graphToken) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendPollMessage(token, fileUrl, chatType, sender, messageSenderId, creationTime, destId, messageId, flags, roomName, graphToken);
    }

    /**
     * destChatType is passed to sendCall twice, first and fifth, with this sender's chatType third
     * and token fourth. alarmTimeLine and timeLine are forwarded unchanged, and MessageSender is
     * looked up through its getInstance on every call.
     */
    public final void notifyChatUpdate(String token, String destChatType, String destID, final long alarmTimeLine, final long timeLine, String messageSenderId) throws NotConnectedException {
        // If sendCall throws NotConnectedException, the method exits here and noNeedToPing is
        // never called for destID.
        mobi.melteren.ott.logic.chat.MessageSender.getInstance().sendCall(destChatType, destID, chatType, token, destChatType, alarmTimeLine, timeLine, messageSenderId);

        // Activity towards this destination makes a separate keep-alive ping unnecessary
        PingGuardian.getInstance().noNeedToPing(destID);
    }
}

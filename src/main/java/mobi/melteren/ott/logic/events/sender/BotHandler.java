package mobi.melteren.ott.logic.events.sender;

import mobi.melteren.ott.logic.chat.sender.BaseMessageSender;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;

/**
 * Singleton sender for bot chats: messages go out as raw requests tagged BOT. It only sends and never
 * touches the conversation repository.
 */
public final class BotHandler extends BaseMessageSender implements ChatHandler {
    private String chatType;

    private static BotHandler instance = null;

    public static BotHandler getInstance() {
        if (instance == null) {
            instance = new BotHandler();
        }
        return instance;
    }

    private BotHandler() {
        chatType = "BOT";
    }

    @Override
    public final void sendText(String token, String messageSenderId, String sender, String destId, long creationTime, String trackId, String message, String metadata, String flags) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendTextMessage(token, messageSenderId, sender, chatType, destId, creationTime, trackId, message, metadata, flags);
    }

    @Override
    public final void sendSticker(String token, String imageUrl, String originImageUrl, String sender, String messageSenderId, String destId, long creationTime, String messageBody, String messageId, String flags, String roomName) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendStickerMessage(token, imageUrl, originImageUrl, sender, messageSenderId, chatType, destId, creationTime, messageBody, messageId, flags, roomName);
    }

    @Override
    public final void sendImage(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendImageMessage(token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, chatType, messageId, creationTime, roomName, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);
    }

    @Override
    public final void sendGif(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendGifMessage(token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, chatType, messageId, creationTime, roomName, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);
    }

    @Override
    public final void sendVoice(String token, String contact, String sender, String name, Long userId, String messageBody, Integer status, String messageId, long creationTime, String metadata, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendPushToTalkMessage(token, contact, sender, name, userId, messageBody, status, chatType, messageId, creationTime, metadata, flags, destId, roomName);
    }

    @Override
    public final void sendVideo(String token, String audioUrl, String audioStorage, String sender, String messageSenderId, String destId, Long fileSize, String filename, Integer audioLength, String messageId, long creationTime, String roomName, int sampling, int kbits, String musicAuthor, String musicName, String audioData, int audioType) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendVideoMessage(token, audioUrl, audioStorage, sender, messageSenderId, destId, fileSize, filename, audioLength, chatType, messageId, creationTime, roomName, sampling, kbits, musicAuthor, musicName, audioData, audioType);
    }

    @Override
    public final void sendFile(String token, String itemUrl, String stickerUrl, String sender, String messageSenderId, Long fileSize, String destId, String messageBody, long creationTime, String messageId, String flags, String roomName, String metadata) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendFileMessage(token, itemUrl, stickerUrl, sender, messageSenderId, fileSize, destId, chatType, messageBody, creationTime, messageId, flags, roomName, metadata);
    }

    @Override
    public final void sendLocation(String token, String latitude, String longitude, String sender, String messageSenderId, long creationTime, String messageId, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {
        super.sendLocation(token, sender, chatType, latitude, longitude, creationTime, messageSenderId, messageId, flags, destId, roomName);
    }

    @Override
    public final void sendPoll(String token, String fileUrl, String sender, String messageSenderId, String destId, long creationTime, String messageId, String flags, String roomName, String graphToken) throws NotConnectedException, ProtocolException {
        BaseMessageSender.sendPollMessage(token, fileUrl, chatType, sender, messageSenderId, creationTime, destId, messageId, flags, roomName, graphToken);
    }
}

package mobi.melteren.ott.logic.events.sender;

import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;

/**
 * Sends the messages of one kind of chat (single, group, channel, bot, channel direct) over the
 * chat connection; ChatHandlerFactory gives the handler for a chat type.
 */
public interface ChatHandler {

    void sendText(String token, String messageSenderId, String sender, String destId, long creationTime, String trackId, String message, String metadata, String flags) throws NotConnectedException, ProtocolException;

    void sendSticker(String token, String imageUrl, String originImageUrl, String sender, String messageSenderId, String destId, long creationTime, String messageBody, String messageId, String flags, String roomName) throws NotConnectedException, ProtocolException;

    void sendVoice(String token, String contact, String sender, String name, Long userId, String messageBody, Integer status, String messageId, long creationTime, String metadata, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException;

    void sendImage(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException;

    void sendGif(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException;

    void sendVideo(String token, String audioUrl, String audioStorage, String sender, String messageSenderId, String destId, Long fileSize, String filename, Integer audioLength, String messageId, long creationTime, String roomName, int sampling, int kbits, String musicAuthor, String musicName, String audioData, int audioType) throws NotConnectedException, ProtocolException;

    void sendFile(String token, String itemUrl, String stickerUrl, String sender, String messageSenderId, Long fileSize, String destId, String messageBody, long creationTime, String messageId, String flags, String roomName, String metadata) throws NotConnectedException, ProtocolException;

    void sendLocation(String token, String latitude, String longitude, String sender, String messageSenderId, long creationTime, String messageId, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException;

    void sendPoll(String token, String fileUrl, String sender, String messageSenderId, String destId, long creationTime, String messageId, String flags, String roomName, String graphToken) throws NotConnectedException, ProtocolException;
}

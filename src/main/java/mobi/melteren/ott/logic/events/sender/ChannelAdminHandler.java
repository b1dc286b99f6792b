package mobi.melteren.ott.logic.events.sender;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.logic.chat.MessageSender;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventState;

/**
 * Singleton sender for a channel's owner: a post goes to the channel through the group web service
 * (the message attributes as its metadata, the same ones the chat senders put on a message), then
 * the stored message is marked SEEN as ChannelChatSender does. Arguments are read in the same
 * positions as the chat senders' BaseMessageSender calls read them.
 */
public final class ChannelAdminHandler implements ChatHandler {
    private final String chatType = "CHANNEL_CHAT";

    private static ChannelAdminHandler instance = null;

    public static ChannelAdminHandler getInstance() {
        if (instance == null) {
            instance = new ChannelAdminHandler();
        }
        return instance;
    }

    private ChannelAdminHandler() {
    }

    @Override
    public final void sendText(String token, String messageSenderId, String sender, String destId, long creationTime, String trackId, String message, String metadata, String flags) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(chatType, "TEXT", String.valueOf(creationTime), destId, token, message, metadata, flags);
        post(token, sender, messageSenderId, params);
    }

    @Override
    public final void sendSticker(String token, String imageUrl, String originImageUrl, String sender, String messageSenderId, String destId, long creationTime, String messageBody, String messageId, String flags, String roomName) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(chatType, "STICKER", String.valueOf(creationTime), destId, token, messageId, flags, roomName);
        params.put("STICKER_VERSION", originImageUrl);
        params.put("STICKER_PACKAGE_ID", sender);
        params.put("STICKER_ID", messageSenderId);
        post(token, imageUrl, " ", params);
    }

    @Override
    public final void sendVoice(String token, String contact, String sender, String name, Long userId, String messageBody, Integer status, String messageId, long creationTime, String metadata, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(chatType, "FILE", String.valueOf(creationTime), messageId, token, flags, destId, roomName);
        params.put("FILE_TYPE", "FILE_TYPE_PUSH_TO_TALK");
        params.put("FILE_NAME", messageBody);
        params.put("FILE_SIZE", String.valueOf(userId));
        params.put("FILE_URL", name);
        params.put("FILE_ID", sender);
        params.put("FILE_TYPE_PUSH_TO_TALK_DURATION", String.valueOf(status));
        post(token, contact, " ", params);
    }

    @Override
    public final void sendImage(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {
        sendPicture("FILE_TYPE_IMAGE", token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, messageId, creationTime, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);
    }

    @Override
    public final void sendGif(String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, String roomName, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {
        sendPicture("FILE_TYPE_GIF", token, videoUrl, thumbUrl, sender, messageSenderId, destId, fileSize, messageBody, messageId, creationTime, videoDuration, aspectRatio, videoDescribe, caption, thumbedType);
    }

    private void sendPicture(String fileType, String token, String videoUrl, String thumbUrl, String sender, String messageSenderId, String destId, Long fileSize, String messageBody, String messageId, long creationTime, int videoDuration, int aspectRatio, String videoDescribe, String caption, String thumbedType) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(chatType, "FILE", String.valueOf(creationTime), messageId, token, videoDescribe, caption, thumbedType);
        params.put("FILE_TYPE", fileType);
        params.put("FILE_NAME", messageBody);
        params.put("FILE_SIZE", String.valueOf(fileSize));
        params.put("FILE_ID", sender);
        params.put("FILE_URL", messageSenderId);
        params.put("FILE_THUMBNAIL_URL", destId);
        params.put("FILE_IMAGE_WIDTH", String.valueOf(videoDuration));
        params.put("FILE_IMAGE_HEIGHT", String.valueOf(aspectRatio));
        post(token, videoUrl, thumbUrl.isEmpty() ? " " : thumbUrl, params);
    }

    @Override
    public final void sendVideo(String token, String audioUrl, String audioStorage, String sender, String messageSenderId, String destId, Long fileSize, String filename, Integer audioLength, String messageId, long creationTime, String roomName, int sampling, int kbits, String musicAuthor, String musicName, String audioData, int audioType) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(chatType, "FILE", String.valueOf(creationTime), messageId, token, musicAuthor, musicName, audioData);
        params.put("FILE_URL", messageSenderId);
        params.put("FILE_THUMBNAIL_URL", destId);
        params.put("FILE_SIZE", String.valueOf(fileSize));
        params.put("FILE_ID", sender);
        params.put("FILE_TYPE", "FILE_TYPE_VIDEO");
        params.put("FILE_NAME", filename);
        params.put("FILE_IMAGE_WIDTH", String.valueOf(sampling));
        if (audioType != 2) {
            params.put("HS", String.valueOf(audioType));
        }
        params.put("FILE_IMAGE_HEIGHT", String.valueOf(kbits));
        params.put("FILE_TYPE_VIDEO_DURATION", String.valueOf(audioLength));
        post(token, audioUrl, audioStorage.isEmpty() ? " " : audioStorage, params);
    }

    @Override
    public final void sendFile(String token, String itemUrl, String stickerUrl, String sender, String messageSenderId, Long fileSize, String destId, String messageBody, long creationTime, String messageId, String flags, String roomName, String metadata) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(chatType, "FILE", String.valueOf(creationTime), messageBody, token, flags, roomName, metadata);
        params.put("FILE_TYPE", "FILE_TYPE_OTHER");
        params.put("FILE_NAME", destId);
        params.put("FILE_SIZE", String.valueOf(fileSize));
        params.put("FILE_ID", sender);
        params.put("FILE_URL", messageSenderId);
        post(token, itemUrl, stickerUrl.isEmpty() ? " " : stickerUrl, params);
    }

    @Override
    public final void sendLocation(String token, String latitude, String longitude, String sender, String messageSenderId, long creationTime, String messageId, String flags, String destId, String roomName) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(chatType, "LOCATION", String.valueOf(creationTime), messageSenderId, token, flags, destId, roomName);
        params.put("LOCATION_LATITUDE", latitude);
        params.put("LOCATION_LONGITUDE", longitude);
        post(token, sender, " ", params);
    }

    @Override
    public final void sendPoll(String token, String fileUrl, String sender, String messageSenderId, String destId, long creationTime, String messageId, String flags, String roomName, String graphToken) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(chatType, "POLL", String.valueOf(creationTime), destId, token, flags, roomName, graphToken);
        params.put("POLL_ID", sender);
        params.put("POLL_DATA", messageSenderId);
        post(token, fileUrl, " ", params);
    }

    /**
     * A network failure is reported as not connected, an answer the service refuses as a protocol
     * failure; the message stays as it was.
     */
    private void post(String channelId, String messageId, String body, Map<String, String> params) throws NotConnectedException, ProtocolException {
        try {
            GroupServiceFacade.sendChannelMessage(channelId, messageId, body, new HashMap<>(params));
        } catch (IOException e) {
            throw new NotConnectedException(e);
        } catch (WebserviceException e) {
            throw new ProtocolException(e);
        }
        ConversationRepository.updateStatus(new String[]{messageId}, EventState.SEEN);
    }
}

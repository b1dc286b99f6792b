package mobi.melteren.ott.logic.jobs.chat;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.files.FileRecordCreator;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.StickerDownloadState;
import mobi.melteren.ott.provider.stickers.Sticker;
import mobi.melteren.ott.provider.stickers.StickerDaoHelper;

/**
 * Builds the conversations row of a chat message from its sender, party, body, id and the
 * attributes it came with (MAJOR_TYPE, MINOR_TYPE, FILE_TYPE, SEND_TIME_IN_GMT, reply and forward);
 * a file message's transfer row is stored from its FILE_* attributes, a sticker message's sticker
 * row from its STICKER_* ones when it is not held.
 */
public final class ChatMessageFactory {

    public static ConversationEntity createMessage(String sender, String party, String body, String messageId,
                                                   Map<String, String> componentMessage, EventState state,
                                                   boolean needNotify, DirectionType direction) {
        ConversationEntity message = new ConversationEntity();
        message.messageId = messageId;
        message.party = party;
        message.peerUserId = sender;
        message.event = body;
        message.eventType = eventTypeOf(componentMessage.get("MINOR_TYPE"), componentMessage.get("FILE_TYPE"));
        message.groupType = chatTypeOf(componentMessage.get("MAJOR_TYPE"));
        message.eventState = state;
        message.directionType = direction;
        message.isNeedNotify = needNotify;
        message.receiveTime = ServerClock.getServerTimeMillis();
        String sendTime = componentMessage.get("SEND_TIME_IN_GMT");
        message.sendTime = sendTime != null ? Long.parseLong(sendTime) : message.receiveTime;
        message.replyMessageId = componentMessage.get("REPLY_ON_MESSAGE_ID");
        message.forwardMessageId = componentMessage.get("FORWARD_MESSAGE_ID");
        message.forwardUserId = componentMessage.get("FORWARD_USER_ID");
        // a sticker is named as the stickers table keys it (package_sticker_version); one not held
        // yet gets its row, not downloaded, so that the message's row fetches its package
        if ("STICKER".equals(componentMessage.get("MINOR_TYPE"))) {
            String packageId = componentMessage.get("STICKER_PACKAGE_ID"), stickerId = componentMessage.get("STICKER_ID"), version = componentMessage.get("STICKER_VERSION");
            message.stickerId = packageId + "_" + stickerId + "_" + version;
            if (StickerDaoHelper.getStickerDao().getSticker(message.stickerId) == null) {
                StickerDaoHelper.getStickerDao().insert(new Sticker.StickerBuilder().setCompleteStickerId(message.stickerId)
                        .setPackageId(Integer.parseInt(packageId)).setStickerId(Integer.parseInt(stickerId))
                        .setStickerVersion(Integer.parseInt(version)).setDownloadState(StickerDownloadState.NOT_STARTED).build());
            }
        }
        // a call record of the call server: the user's own call goes out, an unanswered one to him
        // is missed; its text (state and talk time) is also the record's extra, as the call
        // history reads it
        if (message.eventType == EventType.CALL) {
            message.directionType = Objects.equals(AppPrefSetting.getInstance().getUserId(), componentMessage.get("CALLER")) ? DirectionType.OUT : DirectionType.IN;
            if (message.directionType == DirectionType.IN && componentMessage.get("DURATION") == null) {
                message.eventType = EventType.MISSED_CALL;
            }
            message.extra = body;
        }
        // a location's coordinates come as attributes; its event is them as JSON, as a sent one's (SendLocationJob)
        if (message.eventType == EventType.LOCATION) {
            try {
                message.event = new JSONObject().put("LOCATION_LATITUDE", componentMessage.get("LOCATION_LATITUDE"))
                        .put("LOCATION_LONGITUDE", componentMessage.get("LOCATION_LONGITUDE")).toString();
            } catch (JSONException ignored) {
            }
        }
        // a file message's file gets its transfer row (not downloaded yet), as a sent one has
        if ("FILE".equals(componentMessage.get("MINOR_TYPE"))) {
            message.fileId = new FileRecordCreator(componentMessage).rowId;
        }
        return message;
    }

    /** The chat type a MAJOR_TYPE names; SIMPLE_CHAT and any other is a single chat. */
    private static ChatType chatTypeOf(String majorType) {
        if (majorType == null) return ChatType.SINGLE;
        switch (majorType) {
            case "GROUP_CHAT": return ChatType.GROUP;
            case "CHANNEL_CHAT": return ChatType.CHANNEL;
            case "CHANNEL_REPLY": return ChatType.CHANNEL_REPLY;
            case "CHANNEL_DIRECT": return ChatType.CHANNEL_DIRECT;
            case "BOT": return ChatType.BOT;
            default: return ChatType.SINGLE;
        }
    }

    private static EventType eventTypeOf(String minorType, String fileType) {
        if (minorType == null) return EventType.TEXT;
        switch (minorType) {
            case "STICKER": return EventType.STICKER;
            case "LOCATION": return EventType.LOCATION;
            case "CALL": return EventType.CALL;
            case "POLL": return EventType.VOTE;
            case "FILE":
                if ("FILE_TYPE_IMAGE".equals(fileType)) return EventType.IMAGE;
                if ("FILE_TYPE_GIF".equals(fileType)) return EventType.GIF;
                if ("FILE_TYPE_VIDEO".equals(fileType)) return EventType.VIDEO;
                if ("FILE_TYPE_PUSH_TO_TALK".equals(fileType)) return EventType.PUSH_TO_TALK;
                return EventType.FILE;
            default: return EventType.TEXT;
        }
    }
}

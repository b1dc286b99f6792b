/*
 * Static helpers through which subclasses send each kind of chat message and then pass an id to
 * SendingMonitor.watch. Text and location messages are handed whole to MessageSender. Every other
 * helper builds an extras map with MessageSender.buildParams, adds keys for its content, and picks
 * a transport by the chat-type string. That is sendRequest for SIMPLE_CHAT and the two channel
 * types, sendGroupMessage for GROUP_CHAT, and sendRawRequest for BOT. The channel cases rewrite
 * MAJOR_TYPE and the address before sending. watch runs only after the send returns, so a
 * NotConnectedException or ProtocolException skips it.
 */
package mobi.melteren.ott.logic.chat.sender;

import java.util.Map;

import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.MessageSender;
import mobi.melteren.ott.logic.core.SendingMonitor;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

public abstract class BaseMessageSender {

    protected BaseMessageSender() {
    }

    /**
     * Passes everything to MessageSender.sendTextMessage, whose argument order differs from this
     * method's: body comes before messageId there, and messageId before resource. The body is what
     * is passed to watch.
     */
    protected static void sendTextMessage(String chatId, String resource, String body, String messageId, String ChatType, long date, String majorType, String UniqueID, String API_KEY, String Touid)
            throws NotConnectedException, ProtocolException {
        MessageSender.getInstance().sendTextMessage(chatId, body, messageId, resource, date, ChatType, majorType, UniqueID, API_KEY, Touid);
        SendingMonitor.getInstance().watch(body);
    }

    /**
     * Sends a sticker with a single-space body; the sticker itself travels only in the extras.
     * Here resource fills the slot the other helpers use for the message id, and it is also the
     * value watched at the end.
     */
    protected static void sendStickerMessage(String chatId, String resource, String body, String packageID, String stickerId, String ChatType, String resourceRealMessageId, long date, String API_KEY, String Touid, String textPlain, String textHtml)
            throws NotConnectedException, ProtocolException {

        MessageSender messageSender = MessageSender.getInstance();


        // buildParams gets the chat type, the fixed kind STICKER, the date as decimal text,
        // resourceRealMessageId, the chat id, Touid and both text forms. Its map is then extended
        // in place.
        Map<String, String> requested_extra = messageSender.buildParams(ChatType, "STICKER"
                , String.valueOf(date), resourceRealMessageId, chatId, Touid, textPlain, textHtml);

        // body is stored under STICKER_VERSION rather than sent as message text.
        requested_extra.put("STICKER_VERSION", body);
        requested_extra.put("STICKER_PACKAGE_ID", packageID);
        requested_extra.put("STICKER_ID", stickerId);

        // Switching on a null String throws NullPointerException. A value that matches no case
        // sends nothing, yet watch below still runs.
        switch (ChatType) {
            case "SIMPLE_CHAT":
                messageSender.service.chatClient.sendRequest(chatId, " " , resource , requested_extra);
                break;
            case "GROUP_CHAT":
                messageSender.service.chatClient.sendGroupMessage(chatId, " "  , resource , requested_extra);
                break;
            // A channel reply is addressed to the value DialogRepo.getDialogSecret returns for the
            // chat id. The chat id itself moves into REPLY_ON_THREAD_ID.
            case "CHANNEL_CHAT":

                String channel_10k_topic_key = DialogRepo.getInstance().getDialogSecret(chatId);
                // Of all the helpers, only the sticker path drops REPLY_ON_MESSAGE_ID before a
                // channel reply.
                requested_extra.remove("REPLY_ON_MESSAGE_ID");
                // Map.put replaces any MAJOR_TYPE set by buildParams, so the channel value is the
                // one sent.
                requested_extra.put("MAJOR_TYPE", "CHANNEL_REPLY");
                requested_extra.put("REPLY_ON_THREAD_ID", chatId);
                // The current user's record must exist in ChatRepository, because nickname is read
                // from it directly.
                requested_extra.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);
                messageSender.service.chatClient.sendRequest(channel_10k_topic_key, " " , resource , requested_extra);
                break;
            // A direct channel message is addressed to API_KEY, with the user and the channel
            // carried in USER_ID and CHANNEL_ID.
            case "CHANNEL_DIRECT":

                requested_extra.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                requested_extra.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                requested_extra.put("CHANNEL_ID", chatId);

                messageSender.service.chatClient.sendRequest( API_KEY , " " , resource , requested_extra);

                break;

            // Bot chats use sendRawRequest rather than sendRequest.
            case "BOT":
                messageSender.service.chatClient.sendRawRequest(chatId, " "  , resource , requested_extra);
                break;
        }
        SendingMonitor.getInstance().watch(resource);

    }

    /**
     * Sends an already uploaded voice clip. Only metadata travels in the extras, and the body is a
     * single space. fileSize and duration are unboxed below, so neither may be null.
     */
    protected static void sendPushToTalkMessage(String recipientId, String messageId, String fileServiceAddress, String token, Long fileSize
            , String fileName, Integer duration, String chatType, String senderUid, long date, String API_KEY, String Touid
            , String textPlain, String textHtml)
            throws NotConnectedException, ProtocolException {

        MessageSender messageSender = MessageSender.getInstance();

        // For example, fileSize 48213 and duration 7 are sent as FILE_SIZE "48213" and
        // FILE_TYPE_PUSH_TO_TALK_DURATION "7".
        long x = fileSize;
        long y = duration;
        Map<String, String> requested_extra = messageSender.buildParams(chatType, "FILE"
                , String.valueOf(date), senderUid, recipientId, Touid, textPlain, textHtml);


        // In this helper token goes into FILE_URL and fileServiceAddress into FILE_ID.
        requested_extra.put("FILE_TYPE", "FILE_TYPE_PUSH_TO_TALK");
        requested_extra.put("FILE_NAME", fileName);
        requested_extra.put("FILE_SIZE", String.valueOf(x));
        requested_extra.put("FILE_URL", token);
        requested_extra.put("FILE_ID", fileServiceAddress);
        requested_extra.put("FILE_TYPE_PUSH_TO_TALK_DURATION", String.valueOf(y));


        // Same routing as the sticker helper, except that messageId is the id sent and watched,
        // and REPLY_ON_MESSAGE_ID is kept on channel replies.
        switch (chatType) {
            case "SIMPLE_CHAT":
                messageSender.service.chatClient.sendRequest(recipientId, " ", messageId, requested_extra);
                break;
            case "GROUP_CHAT":
                messageSender.service.chatClient.sendGroupMessage(recipientId, " ", messageId, requested_extra);
                break;
            case "CHANNEL_CHAT":
                String channel_10k_topic_key = DialogRepo.getInstance().getDialogSecret(recipientId);
                requested_extra.put("MAJOR_TYPE", "CHANNEL_REPLY");
                requested_extra.put("REPLY_ON_THREAD_ID", recipientId);
                requested_extra.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);
                messageSender.service.chatClient.sendRequest(channel_10k_topic_key, " ", messageId, requested_extra);
                break;
            case "CHANNEL_DIRECT":

                requested_extra.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                requested_extra.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                requested_extra.put("CHANNEL_ID", recipientId);

                messageSender.service.chatClient.sendRequest(API_KEY, " ", messageId, requested_extra);

                break;

            case "BOT":
                messageSender.service.chatClient.sendRawRequest(recipientId, " ", messageId, requested_extra);
                break;
        }
        SendingMonitor.getInstance().watch(messageId);


    }


    /**
     * Sends an uploaded image. The caption is the message body, and the size, address and
     * dimensions go in the extras.
     */
    protected static void sendImageMessage(String recipientId, String messageId, String caption, String fileServiceAddress, String imageServiceAddress, String token, Long fileSize
            , String fileName, String chatType, String senderUid, long date, String textPlain, int image_width
            , int image_height, String API_KEY, String Touid, String textHtml) throws NotConnectedException, ProtocolException {
        MessageSender messageSender = MessageSender.getInstance();
        // fileSize is unboxed here, so a null value throws NullPointerException.
        long x = fileSize;

        Map<String, String> requested_extra = messageSender.buildParams(chatType, "FILE"
                , String.valueOf(date), senderUid, recipientId, API_KEY, Touid, textHtml);


        requested_extra.put("FILE_TYPE", "FILE_TYPE_IMAGE");
        requested_extra.put("FILE_NAME", fileName);
        requested_extra.put("FILE_SIZE", String.valueOf(x));
        // fileServiceAddress becomes FILE_ID, imageServiceAddress becomes FILE_URL and token
        // becomes FILE_THUMBNAIL_URL.
        requested_extra.put("FILE_ID", fileServiceAddress);
        requested_extra.put("FILE_URL", imageServiceAddress);
        requested_extra.put("FILE_THUMBNAIL_URL", token);
        // Dimensions are sent as decimal text; 1080 by 720 gives "1080" and "720".
        requested_extra.put("FILE_IMAGE_WIDTH", String.valueOf(image_width));
        requested_extra.put("FILE_IMAGE_HEIGHT", String.valueOf(image_height));

        // caption must not be null, since isEmpty is called on it. An empty caption is replaced by
        // a single space, the same body the sticker, push-to-talk and poll helpers send.
        if (caption.isEmpty()) {
            caption = " ";
        }
        switch (chatType) {
            case "SIMPLE_CHAT":
                messageSender.service.chatClient.sendRequest(recipientId, caption, messageId, requested_extra);
                break;
            case "GROUP_CHAT":
                messageSender.service.chatClient.sendGroupMessage(recipientId, caption, messageId, requested_extra);
                break;
            case "CHANNEL_CHAT":
                String channel_10k_topic_key = DialogRepo.getInstance().getDialogSecret(recipientId);
                requested_extra.put("MAJOR_TYPE", "CHANNEL_REPLY");
                requested_extra.put("REPLY_ON_THREAD_ID", recipientId);
                requested_extra.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);
                messageSender.service.chatClient.sendRequest(channel_10k_topic_key, caption, messageId, requested_extra);
                break;
            case "CHANNEL_DIRECT":

                requested_extra.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                requested_extra.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                requested_extra.put("CHANNEL_ID", recipientId);

                // In this helper a direct channel message is addressed to textPlain.
                messageSender.service.chatClient.sendRequest(textPlain, caption, messageId, requested_extra);

                break;

            case "BOT":
                messageSender.service.chatClient.sendRawRequest(recipientId, caption, messageId, requested_extra);
                break;
        }
        SendingMonitor.getInstance().watch(messageId);

    }


    /**
     * Builds the same map as sendImageMessage, with FILE_TYPE_GIF as the only difference, and
     * routes it the same way.
     */
    protected static void sendGifMessage(String recipientId, String messageId, String caption, String fileServiceAddress, String imageServiceAddress, String token, Long fileSize
            , String fileName, String chatType, String senderUid, long date, String textPlain, int image_width
            , int image_height, String API_KEY, String Touid, String textHtml) throws NotConnectedException, ProtocolException {
        MessageSender messageSender = MessageSender.getInstance();
        long x = fileSize;

        Map<String, String> requested_extra = messageSender.buildParams(chatType, "FILE"
                , String.valueOf(date), senderUid, recipientId, API_KEY, Touid, textHtml);


        requested_extra.put("FILE_TYPE", "FILE_TYPE_GIF");
        requested_extra.put("FILE_NAME", fileName);
        requested_extra.put("FILE_SIZE", String.valueOf(x));
        requested_extra.put("FILE_ID", fileServiceAddress);
        requested_extra.put("FILE_URL", imageServiceAddress);
        requested_extra.put("FILE_THUMBNAIL_URL", token);
        requested_extra.put("FILE_IMAGE_WIDTH", String.valueOf(image_width));
        requested_extra.put("FILE_IMAGE_HEIGHT", String.valueOf(image_height));

        if (caption.isEmpty()) {
            caption = " ";
        }
        switch (chatType) {
            case "SIMPLE_CHAT":
                messageSender.service.chatClient.sendRequest(recipientId, caption, messageId, requested_extra);
                break;
            case "GROUP_CHAT":
                messageSender.service.chatClient.sendGroupMessage(recipientId, caption, messageId, requested_extra);
                break;
            case "CHANNEL_CHAT":
                String channel_10k_topic_key = DialogRepo.getInstance().getDialogSecret(recipientId);
                requested_extra.put("MAJOR_TYPE", "CHANNEL_REPLY");
                requested_extra.put("REPLY_ON_THREAD_ID", recipientId);
                requested_extra.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);
                messageSender.service.chatClient.sendRequest(channel_10k_topic_key, caption, messageId, requested_extra);
                break;
            case "CHANNEL_DIRECT":

                requested_extra.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                requested_extra.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                requested_extra.put("CHANNEL_ID", recipientId);

                // As with images, a direct channel message goes to textPlain.
                messageSender.service.chatClient.sendRequest(textPlain, caption, messageId, requested_extra);

                break;

            case "BOT":
                messageSender.service.chatClient.sendRawRequest(recipientId, caption, messageId, requested_extra);
                break;
        }
        SendingMonitor.getInstance().watch(messageId);

    }


    /**
     * Sends an uploaded video. The caption is the body, and the extras carry the address,
     * thumbnail, size, dimensions and duration. Both fileSize and duration must be non-null for
     * the unboxing below.
     */
    protected static void sendVideoMessage(String recipientId, String messageId, String caption, String fileServiceAddress, String imageServiceAddress, String token, Long fileSize
            , String fileName, Integer duration, String chatType, String senderUid, long date, String textPlain, int width, int height, String API_KEY, String Touid, String textHtml,
                                           int hs) throws NotConnectedException, ProtocolException {
        MessageSender messageSender = MessageSender.getInstance();


        long x = fileSize;
        long y = duration;

        Map<String, String> requested_extra = messageSender.buildParams(chatType, "FILE"
                , String.valueOf(date), senderUid, recipientId, API_KEY, Touid, textHtml);

        requested_extra.put("FILE_URL", imageServiceAddress);
        requested_extra.put("FILE_THUMBNAIL_URL", token);
        requested_extra.put("FILE_SIZE", String.valueOf(x));
        requested_extra.put("FILE_ID", fileServiceAddress);
        requested_extra.put("FILE_TYPE", "FILE_TYPE_VIDEO");
        requested_extra.put("FILE_NAME", fileName);
        requested_extra.put("FILE_IMAGE_WIDTH", String.valueOf(width));
        // HS is added only when hs is not 2. For example, hs 1 gives HS "1", while hs 2 leaves the
        // key out.
        if (hs != 2) {
            requested_extra.put("HS", String.valueOf(hs));
        }
        requested_extra.put("FILE_IMAGE_HEIGHT", String.valueOf(height));
        // A duration of 42 is sent as FILE_TYPE_VIDEO_DURATION "42".
        requested_extra.put("FILE_TYPE_VIDEO_DURATION", String.valueOf(y));

        if (caption.isEmpty()) {
            caption = " ";
        }
        switch (chatType) {
            case "SIMPLE_CHAT":
                messageSender.service.chatClient.sendRequest(recipientId, caption, messageId, requested_extra);
                break;
            case "GROUP_CHAT":
                messageSender.service.chatClient.sendGroupMessage(recipientId, caption, messageId, requested_extra);
                break;
            case "CHANNEL_CHAT":
                String channel_10k_topic_key = DialogRepo.getInstance().getDialogSecret(recipientId);
                requested_extra.put("MAJOR_TYPE", "CHANNEL_REPLY");
                requested_extra.put("REPLY_ON_THREAD_ID", recipientId);
                requested_extra.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);
                messageSender.service.chatClient.sendRequest(channel_10k_topic_key, caption, messageId, requested_extra);
                break;
            case "CHANNEL_DIRECT":

                requested_extra.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                requested_extra.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                requested_extra.put("CHANNEL_ID", recipientId);

                // The video helper also addresses direct channel messages to textPlain.
                messageSender.service.chatClient.sendRequest(textPlain, caption, messageId, requested_extra);

                break;

            case "BOT":
                messageSender.service.chatClient.sendRawRequest(recipientId, caption, messageId, requested_extra);
                break;
        }
        SendingMonitor.getInstance().watch(messageId);

    }

    /**
     * Sends any other uploaded file, marked FILE_TYPE_OTHER. token goes into FILE_URL and
     * fileService into FILE_ID.
     */
    protected static void sendFileMessage(String recipientId, String messageId, String caption, String fileService, String token, Long fileSize, String fileName, String chatType, String senderUid,
                                          long date, String API_KEY, String Touid, String textPlain, String textHtml
    ) throws NotConnectedException, ProtocolException {
        MessageSender messageSender = MessageSender.getInstance();

        long x = fileSize;
        Map<String, String> requested_extra = messageSender.buildParams(chatType, "FILE"
                , String.valueOf(date), senderUid, recipientId, Touid, textPlain, textHtml);

        requested_extra.put("FILE_TYPE", "FILE_TYPE_OTHER");
        requested_extra.put("FILE_NAME", fileName);
        requested_extra.put("FILE_SIZE", String.valueOf(x));
        requested_extra.put("FILE_ID", fileService);
        requested_extra.put("FILE_URL", token);

        if (caption.isEmpty()) {
            caption = " ";
        }
        switch (chatType) {
            case "SIMPLE_CHAT":
                messageSender.service.chatClient.sendRequest(recipientId, caption, messageId, requested_extra);
                break;
            case "GROUP_CHAT":
                messageSender.service.chatClient.sendGroupMessage(recipientId, caption, messageId, requested_extra);
                break;
            case "CHANNEL_CHAT":
                String channel_10k_topic_key = DialogRepo.getInstance().getDialogSecret(recipientId);
                requested_extra.put("MAJOR_TYPE", "CHANNEL_REPLY");
                requested_extra.put("REPLY_ON_THREAD_ID", recipientId);
                requested_extra.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);
                messageSender.service.chatClient.sendRequest(channel_10k_topic_key, caption, messageId, requested_extra);
                break;
            case "CHANNEL_DIRECT":

                requested_extra.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                requested_extra.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                requested_extra.put("CHANNEL_ID", recipientId);

                // Here a direct channel message is addressed to API_KEY.
                messageSender.service.chatClient.sendRequest(API_KEY, caption, messageId, requested_extra);

                break;

            case "BOT":
                messageSender.service.chatClient.sendRawRequest(recipientId, caption, messageId, requested_extra);
                break;
        }
        // Reached only when the send above threw nothing.
        SendingMonitor.getInstance().watch(messageId);

    }

    /**
     * An instance method, unlike the other helpers, so it needs a subclass instance.
     * MessageSender.sendLocation builds and sends the whole message, with the arguments in the
     * same order.
     */
    protected void sendLocation(String recipientId, String messageId, String cPosLatUser, String cPosLongUser,
                                String mLocProviderVal, long date, String chatType, String senderUid, String API_KEY, String Touid, String textPlain) throws NotConnectedException, ProtocolException {

        MessageSender.getInstance().sendLocation(recipientId, messageId, cPosLatUser, cPosLongUser,
                mLocProviderVal, date, chatType, senderUid, API_KEY, Touid, textPlain);
        SendingMonitor.getInstance().watch(messageId);
    }

    /**
     * Roles follow from how the parameters are used. id is the chat-type string matched by the
     * switch, cell_number is the message id sent and watched, and chatConversationKey is the chat
     * address.
     */
    protected static void sendPollMessage(String chatConversationKey, String cell_number, String id, String question, String smt, long date, String ChatMessage, String API_KEY, String Touid, String textPlain, String textHtml) throws NotConnectedException, ProtocolException {
        MessageSender messageSender = MessageSender.getInstance();

        Map<String, String> requested_extra = messageSender.buildParams(id, "POLL"
                , String.valueOf(date), ChatMessage, chatConversationKey, Touid, textPlain, textHtml);

        // question is stored under POLL_ID and smt under POLL_DATA. ChatMessage fills the
        // buildParams position that the push-to-talk helper gives senderUid.
        requested_extra.put("POLL_ID", question);
        requested_extra.put("POLL_DATA", smt);

        // A null id throws NullPointerException here. An unmatched value sends nothing but is
        // still watched below.
        switch (id) {
            case "SIMPLE_CHAT":
                messageSender.service.chatClient.sendRequest(chatConversationKey, " " , cell_number , requested_extra);
                break;
            case "GROUP_CHAT":
                messageSender.service.chatClient.sendGroupMessage(chatConversationKey, " "  , cell_number , requested_extra);
                break;
            case "CHANNEL_CHAT":

                String channel_10k_topic_key = DialogRepo.getInstance().getDialogSecret(chatConversationKey);
                requested_extra.put("MAJOR_TYPE", "CHANNEL_REPLY");
                requested_extra.put("REPLY_ON_THREAD_ID", chatConversationKey);
                requested_extra.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);
                messageSender.service.chatClient.sendRequest(channel_10k_topic_key, " " , cell_number , requested_extra);
                break;
            case "CHANNEL_DIRECT":

                requested_extra.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                requested_extra.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                requested_extra.put("CHANNEL_ID", chatConversationKey);

                messageSender.service.chatClient.sendRequest(API_KEY , " " , cell_number , requested_extra);

                break;

            case "BOT":
                messageSender.service.chatClient.sendRawRequest(chatConversationKey, " "  , cell_number , requested_extra);
                break;
        }
        // watch receives cell_number, the value sent as the message id in every case.
        SendingMonitor.getInstance().watch(cell_number);

    }

}

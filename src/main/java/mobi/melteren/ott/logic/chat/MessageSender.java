/*
 * Builds the parameter map for outgoing chat text, location and call messages and sends each
 * through the chat client of the ChatEventHandler singleton. Every send starts from buildParams,
 * then adds type-specific keys and picks both the client call and the destination from the major
 * type. Channel messages are relabelled: direct ones go to the given channel dialog id, and
 * replies go to the secret looked up for the thread. Each send method returns whatever id the
 * client call gives back, or null when the major type matches no case.
 */
package mobi.melteren.ott.logic.chat;

import java.util.HashMap;
import java.util.Map;

import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.location.constants.AppPrefSetting;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageSender {
    /**
     * Taken from the ChatEventHandler singleton when this sender is first created; every send goes
     * through its chatClient.
     */
    public ChatEventHandler service;
    private static MessageSender instance;

    public static MessageSender getInstance() {
        if (instance == null)
            instance = new MessageSender();
        return instance;
    }

    private MessageSender() {
        service = ChatEventHandler.getInstance();
    }

    /**
     * The message text is the request body for every type except BOT, where it must be a JSON
     * object carrying the command and its display text.
     */
    public String sendTextMessage(String threadId,
                                  String messageId,
                                  String majorType, String text,
                                  long ct,
                                  String replyMessageId,
                                  String channelDialogId,
                                  String forwardUserId,
                                  String forwardGroupType,
                                  String forwardMessageId) throws NotConnectedException, ProtocolException {
        Map<String, String> params = MessageSender.buildParams(majorType, "TEXT", String.valueOf(ct), replyMessageId, threadId, forwardUserId, forwardGroupType, forwardMessageId);
        String sentMessageId = null;

        // A major type outside these five cases sends nothing, and the method returns null.
        switch (majorType) {
            case "SIMPLE_CHAT": {
                sentMessageId = service.chatClient.sendRequest(threadId, text, messageId, params);
                break;
            }
            case "GROUP_CHAT": {
                sentMessageId = service.chatClient.sendGroupMessage(threadId, text, messageId, params);
                break;
            }
            // For BOT, the JSON field CommandText becomes the TEXT parameter and the Command field
            // becomes the raw request body.
            case "BOT": {
                params.put("MINOR_TYPE", "TEXT");
                String command = "";
                try {
                    JSONObject textObj = new JSONObject(text);
                    params.put("TEXT", textObj.getString("CommandText"));
                    command = textObj.getString("Command");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sentMessageId = service.chatClient.sendRawRequest(threadId, command, messageId, params);
                break;
            }
            // Direct channel messages are addressed to channelDialogId, while threadId is passed
            // on as CHANNEL_ID together with the current user id.
            case "CHANNEL_DIRECT": {
                params.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                params.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                params.put("CHANNEL_ID", threadId);
                sentMessageId = service.chatClient.sendRequest(channelDialogId, text, messageId, params);
                break;
            }
            // Channel replies are sent to the secret DialogRepo stores for the thread; MAJOR_TYPE
            // becomes CHANNEL_REPLY, and REPLY_ON_THREAD_ID is always set, even with no reply
            // message id.
            case "CHANNEL_CHAT": {
                String destinationId = DialogRepo.getInstance().getDialogSecret(threadId);
                params.put("MAJOR_TYPE", "CHANNEL_REPLY");
                params.put("REPLY_ON_THREAD_ID", threadId);
                // The nickname comes from the stored record of the logged-in user.
                params.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);
                sentMessageId = service.chatClient.sendRequest(destinationId, text, messageId, params);
                break;
            }
        }

        return sentMessageId;
    }

    /**
     * Routes like sendTextMessage but carries the position in the LOCATION_LATITUDE and
     * LOCATION_LONGITUDE parameters, with a single space as the body.
     */
    public String sendLocation(String threadId,
                               String messageId,
                               String majorType,
                               String latitude,
                               String longitude,
                               long ct,
                               String replyMessageId,
                               String channelDialogID,
                               String forwardUserId,
                               String forwardGroupType,
                               String forwardMessageId) throws NotConnectedException, ProtocolException {
        String destination = null;
        Map<String, String> params = MessageSender.buildParams(majorType, "LOCATION",
                String.valueOf(ct), replyMessageId, threadId, forwardUserId, forwardGroupType, forwardMessageId);

        params.put("LOCATION_LATITUDE", latitude);
        params.put("LOCATION_LONGITUDE", longitude);

        switch (majorType) {
            case "SIMPLE_CHAT": {
                destination = service.chatClient.sendRequest(threadId, " ", messageId, params);
                break;
            }
            case "GROUP_CHAT": {
                destination = service.chatClient.sendGroupMessage(threadId, " ", messageId, params);
                break;
            }
            // Unlike text, a BOT location is not parsed as JSON; the single space is sent as the
            // raw command.
            case "BOT": {
                destination = service.chatClient.sendRawRequest(threadId, " ", messageId, params);
                break;
            }
            case "CHANNEL_DIRECT": {
                params.put("MAJOR_TYPE", "CHANNEL_DIRECT");
                params.put("USER_ID", AppPrefSetting.getInstance().getUserId());
                params.put("CHANNEL_ID", threadId);
                destination = service.chatClient.sendRequest(channelDialogID, " ", messageId, params);
                break;
            }
            case "CHANNEL_CHAT": {
                String destinationId = DialogRepo.getInstance().getDialogSecret(threadId);
                params.put("MAJOR_TYPE", "CHANNEL_REPLY");
                params.put("REPLY_ON_THREAD_ID", threadId);
                params.put("SENDER_NICKNAME", ChatRepository.getInstance().dao.getUser(AppPrefSetting.getInstance().getUserId()).nickname);

                destination = service.chatClient.sendRequest(destinationId, " ", messageId, params);
                break;
            }
        }
        return destination;
    }

    /**
     * Only SIMPLE_CHAT is sent; any other major type returns null without a request. Reply and
     * forward fields are always null here, so buildParams adds none of them.
     */
    public String sendCall(String threadId, String messageId, String majorType, String caller, String callee, long ct, long duration, String errorType) throws NotConnectedException {
        Map<String, String> params = MessageSender.buildParams(majorType, "CALL", String.valueOf(ct), null, threadId, null, null, null);
        String destination = null;
        params.put("CALLER", caller);
        params.put("CALLEE", callee);
        // A duration of zero or less leaves DURATION out, and a null or empty error type leaves
        // ERROR_TYPE out.
        if (duration > 0) {
            params.put("DURATION", String.valueOf(duration));
        }
        if (errorType != null && !errorType.isEmpty()) {
            params.put("ERROR_TYPE", errorType);
        }

        switch (majorType) {
            case "SIMPLE_CHAT":
                destination = service.chatClient.sendRequest(threadId, " ", messageId, params);
                break;
        }
        return destination;
    }

    /**
     * For example, majorType SIMPLE_CHAT, minorType TEXT, ct "123" and replyMessageId "m1" on
     * thread "t1", with no forward ids, give MAJOR_TYPE, MINOR_TYPE, CT, CV set to "and_" plus the
     * app version, REPLY_ON_MESSAGE_ID m1 and REPLY_ON_THREAD_ID t1.
     */
    public static Map<String, String> buildParams(String majorType,
                                                  String minorType,
                                                  String ct,
                                                  String replyMessageId,
                                                  String replyThreadId,
                                                  String forwardUserId,
                                                  String forwardGroupType,
                                                  String forwardMessageId) {
        Map<String, String> params = new HashMap<>();
        params.put("MAJOR_TYPE", majorType);
        params.put("MINOR_TYPE", minorType);
        params.put("CT", ct);
        params.put("CV", "and_" + UserAgent.getAppVersion(MyApplication.getContext()));

        // Reply keys are added only for a non-empty reply message id, and the thread id is then
        // stored as given, even if null.
        if (replyMessageId != null && !replyMessageId.isEmpty()) {
            params.put("REPLY_ON_MESSAGE_ID", replyMessageId);
            params.put("REPLY_ON_THREAD_ID", replyThreadId);
        }

        // Forward keys hinge only on forwardMessageId not being null, so an empty id is still
        // added; the user id and group type are added only if non-empty.
        if (forwardMessageId != null) {
            params.put("FORWARD_MESSAGE_ID", forwardMessageId);
            if (forwardUserId != null && !forwardUserId.isEmpty()) {
                params.put("FORWARD_USER_ID", forwardUserId);
            }
            if (forwardGroupType != null && !forwardGroupType.isEmpty()) {
                params.put("FORWARD_GROUP_TYPE", forwardGroupType);
            }
        }

        return params;
    }
}

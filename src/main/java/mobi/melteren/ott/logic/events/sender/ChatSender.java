package mobi.melteren.ott.logic.events.sender;

import mobi.melteren.ott.provider.enums.ChatType;

/**
 * Tells the other side of a chat that its history was deleted on this device. The sources hold no
 * delete message of the chat server (ChatHandler and MessageSender have no kind for it), so nothing
 * goes out: the caller's local delete is all that happens.
 */
public final class ChatSender {

    /** A 1:1 chat's delete of the given incoming message ids; not sent (see above). */
    public static void sendSingleDelete(String recipient, String messageId, String userId, String[] messageIds) {
    }

    /** A group, channel or bot chat's delete up to deleteTime; not sent (see above). */
    public static void sendGroupDelete(String recipient, ChatType chatType, String conversationId, String messageId, long deleteTime) {
    }
}

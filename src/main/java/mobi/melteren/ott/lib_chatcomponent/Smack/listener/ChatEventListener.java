/*
 * Callback interface for incoming chat events: messages with id, sender, type and attributes,
 * chat-state changes, and room invitations.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.listener;

import java.util.Map;

import org.jivesoftware.smackx.chatstates.ChatState;

public interface ChatEventListener {
    void onMessage(String messageId, String from, String body, String type, Map<String, String> attributes);
    void onChatState(ChatState chatState, String from);
    void onInvitation(String from, String jid, String reason, Map<String, String> attributes);
}

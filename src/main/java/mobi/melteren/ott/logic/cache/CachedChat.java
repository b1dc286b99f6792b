/*
 * Pairs a string key with a chat state value, set once in the constructor and exposed only through
 * the two getters.
 */
package mobi.melteren.ott.logic.cache;

import mobi.melteren.ott.lib_chatcomponent.ChatConnection;

public final class CachedChat {

    private String key;
    private ChatConnection.ChatStateType chat;

    public CachedChat(String k, ChatConnection.ChatStateType chat) {
        key = k;
        this.chat = chat;

    }

    public final ChatConnection.ChatStateType getChat() {
        return chat;
    }

    public final String getKey() {
        return key;
    }
}

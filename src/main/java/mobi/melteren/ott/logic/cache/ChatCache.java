/*
 * Lazily created singleton holding chat states keyed by receiver, plus a map of per-owner state
 * maps. clearAll empties both maps and announces it with a CacheClearedEvent.
 */
package mobi.melteren.ott.logic.cache;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.ChatConnection;

public final class ChatCache {

    private static ChatCache instance;

    public static ChatCache getInstance() {
        if (instance == null) {
            instance = new ChatCache();
        }
        return instance;
    }

    public HashMap<String, ChatConnection.ChatStateType> chats = new HashMap<>();

    public HashMap<String, HashMap<String, ChatConnection.ChatStateType>> chatsByOwner = new HashMap<>();

    public final ChatConnection.ChatStateType getChat(String receiver) {
        // Returns null for a receiver that has no cached state.
        return chats.get(receiver);
    }

    /**
     * Public, so instances apart from the getInstance one can be created and do not share its
     * maps.
     */
    public ChatCache() {

    }

    public final void clearAll() {
        chats.clear();
        chatsByOwner.clear();
        // Posted only after both maps are cleared, so subscribers see an empty cache.
        EventBus.getDefault().post(new CacheClearedEvent());
    }

}

/*
 * Process-wide map of conversation summaries by string key, created on the first getInstance call.
 */
package mobi.melteren.ott.view.conversation.holders;

import mobi.melteren.ott.provider.conversations.ConversationSummary;

public final class EventCache {

    public static EventCache instance;
    public java.util.HashMap<String, ConversationSummary> cache=new java.util.HashMap<>();

    public static EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }

        return instance;
    }

    public final void addAll(java.util.HashMap<String, ConversationSummary> newCache) {
        // Entries in newCache overwrite matching keys, and keys absent from newCache keep their
        // old values.
        cache.putAll(newCache);
    }

    public final void clear() {
        cache.clear();
    }

}

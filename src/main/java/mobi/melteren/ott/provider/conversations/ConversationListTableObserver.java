/*
 * Room invalidation observer for the conversations, members and files tables; any reported change
 * calls invalidate() on its loader, which recomputes the list.
 */
package mobi.melteren.ott.provider.conversations;

import java.util.Set;

final class ConversationListTableObserver extends androidx.room.InvalidationTracker.Observer {
    final ConversationListLoader loader;

    ConversationListTableObserver(ConversationListLoader loader, String table, String... tables) {
        super(table, tables);
        this.loader = loader;
    }

    @Override
    public final void onInvalidated(Set<String> changedTables) {
        loader.invalidate();
    }
}

/*
 * Room invalidation observer that calls invalidate on the wrapped ConversationDetailsLoader
 * whenever any of the tables named at construction changes. It ignores the set of changed tables.
 */
package mobi.melteren.ott.provider.conversations;

import java.util.Set;

final class DetailsInvalidationObserver extends androidx.room.InvalidationTracker.Observer {
    final ConversationDetailsLoader loader;

    DetailsInvalidationObserver(ConversationDetailsLoader eventDetailsLoader, String table, String... tables) {
        super(table, tables);
        loader = eventDetailsLoader;
    }

    @Override
    public final void onInvalidated(final Set<String> tables) {
        loader.invalidate();
    }

}

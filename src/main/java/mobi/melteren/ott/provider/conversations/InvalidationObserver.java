/*
 * Room invalidation observer that, on any change to the tables named at construction, calls
 * invalidate on its ConversationListLoader2, ignoring which tables changed.
 */
package mobi.melteren.ott.provider.conversations;

import androidx.room.InvalidationTracker;

import java.util.Set;

final class InvalidationObserver extends InvalidationTracker.Observer {
    final ConversationListLoader2 loader;

    InvalidationObserver(ConversationListLoader2 loader, final String firstTable, String... rest) {
        super(firstTable, rest);
        this.loader = loader;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        loader.invalidate();
    }
}

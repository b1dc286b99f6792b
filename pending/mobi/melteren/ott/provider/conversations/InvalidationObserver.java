package mobi.melteren.ott.provider.conversations;

import androidx.i.d.b_2;

import java.util.Set;

/**
 * Table observer that only forwards an invalidation to its loader and ignores which tables
 * changed.
 */
final class InvalidationObserver extends b_2 {
    final ConversationListLoader2 loader;

    InvalidationObserver(ConversationListLoader2 loader, final String firstTable, String... rest) {
        super(firstTable, rest);
        this.loader = loader;
    }

    @Override
    public final void a(Set<String> tables) {
        loader.invalidate();
    }
}

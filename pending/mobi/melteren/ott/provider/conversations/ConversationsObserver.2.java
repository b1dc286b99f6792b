package mobi.melteren.ott.provider.conversations;

import java.util.Set;

/**
 * Table observer that tells the live data to recompute whenever any watched table changes.
 */
final class ConversationsObserver extends androidx.i.d.b_2 {
    final ConversationsLiveData liveData;
    ConversationsObserver(ConversationsLiveData liveData, String firstTable, String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }

    @Override
    public final void a(Set<String> tables) {
        // The set of changed tables is ignored, so any change in any watched table triggers a
        // reload.
        liveData.a();
    }
}

package mobi.melteren.ott.provider.conversations;

import java.util.Set;

final class ConversationsWithMembersLiveData$1 extends androidx.i.d.b_2 {
    final ConversationsWithMembersLiveData loader;

    ConversationsWithMembersLiveData$1(ConversationsWithMembersLiveData loader, String table, String... tables) {
        this.loader = loader;
        super(table, tables);
    }

    @Override
    public final void a(Set<String> changedTables) {
        loader.a();
    }
}

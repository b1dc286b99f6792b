package mobi.melteren.ott.provider.conversations;

import androidx.i.d.b_2;

import java.util.Set;

/**
 * Forwards any change to its watched tables to the owner, whatever the set of changed names.
 */
final class ConversationsTableObserver extends b_2 {
   final ConversationRowsLiveData owner;

   ConversationsTableObserver(ConversationRowsLiveData owner, String firstTable, String... otherTables) {
      super(firstTable, otherTables);
      this.owner = owner;
   }

   @Override
   public final void a(Set<String> tables) {
      // The set of changed tables is ignored, and any change triggers the owner's refresh.
      this.owner.a();
   }
}

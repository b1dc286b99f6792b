/*
 * Room invalidation observer that forwards any change to its watched tables to the owning
 * ConversationRowsLiveData by calling its invalidate method, ignoring which tables changed.
 */
package mobi.melteren.ott.provider.conversations;

import androidx.room.InvalidationTracker;

import java.util.Set;

final class ConversationsTableObserver extends InvalidationTracker.Observer {
   final ConversationRowsLiveData owner;

   ConversationsTableObserver(ConversationRowsLiveData owner, String firstTable, String... otherTables) {
      super(firstTable, otherTables);
      this.owner = owner;
   }

   @Override
   public final void onInvalidated(Set<String> tables) {
      this.owner.invalidate();
   }
}

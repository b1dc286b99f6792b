/*
 * Forwards invalidation notifications for its tables to the owning ChargeListLiveData, which then
 * reruns its list query.
 */
package mobi.melteren.ott.provider.charge;

import java.util.Set;

final class ChargeListInvalidationObserver extends androidx.room.InvalidationTracker.Observer {
  final ChargeListLiveData owner;

  ChargeListInvalidationObserver(ChargeListLiveData owner, String tableName,
      String... others) {
    super(tableName, others);
    this.owner = owner;
  }

  @Override
  public final void onInvalidated(Set<String> tables) {
    owner.invalidate();
  }
}

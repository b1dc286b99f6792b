/*
 * Forwards invalidation notifications for its tables to its ChargeLiveData owner, which then
 * recomputes its value.
 */
package mobi.melteren.ott.provider.charge;

import java.util.Set;

final class ChargeInvalidationObserver extends androidx.room.InvalidationTracker.Observer {
  final ChargeLiveData owner;

  ChargeInvalidationObserver(ChargeLiveData owner, String tableName, String... others) {
    super(tableName, others);
    this.owner = owner;
  }

  @Override
  public final void onInvalidated(Set<String> tables) {
    owner.invalidate();
  }
}

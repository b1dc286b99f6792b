package mobi.melteren.ott.provider.charge;

import java.util.Set;

/**
 * Forwards invalidation of the watched tables to the single-charge LiveData so it recomputes.
 */
final class ChargeInvalidationObserver extends androidx.i.d.b_2 {
  final ChargeLiveData owner;

  ChargeInvalidationObserver(ChargeLiveData owner, String tableName, String... others) {
    super(tableName, others);
    this.owner = owner;
  }

  @Override
  public final void a(Set<String> tables) {
    // Which tables changed is ignored; any change refreshes.
    owner.a();
  }
}

/*
 * Forwards Room invalidation callbacks to a DialogsLiveData3 owner, calling its invalidate on
 * every notification whatever tables the set names.
 */
package mobi.melteren.ott.provider.dialogs;

import java.util.Set;

final class TableInvalidationObserver extends androidx.room.InvalidationTracker.Observer {
    private final DialogDaoImpl.DialogsLiveData3 owner;

    TableInvalidationObserver(DialogDaoImpl.DialogsLiveData3 owner, String str, String... strArr) {
        super(str, strArr);
        this.owner = owner;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        owner.invalidate();
    }
}

package mobi.melteren.ott.provider.dialogs;

import java.util.Set;

/**
 * Forwards a table-change notification to its DialogsLiveData3 owner by invalidating it.
 */
final class TableInvalidationObserver extends androidx.i.d.b_2 {
    private final DialogsLiveData3 owner;

    TableInvalidationObserver(DialogsLiveData3 owner, String str, String... strArr) {
        super(str, strArr);
        this.owner = owner;
    }

    @Override
    public final void a(Set<String> tables) {
        owner.invalidate();
    }
}

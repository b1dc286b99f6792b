package mobi.melteren.ott.provider.dialogs;

import java.util.Set;

/**
 * Table-change listener that forwards any change in its tables to the owning object. Which tables
 * changed is ignored.
 */
final class DialogDao2$9$1 extends androidx.i.d.b_2 {
    final DialogDao2$9 owner;

    DialogDao2$9$1(DialogDao2$9 owner, String table, String... otherTables) {
        super(table, otherTables);
        this.owner = owner;
    }

    @Override
    public final void a(Set<String> tables) {
        owner.a();
    }
}

package mobi.melteren.ott.provider.dialogs;

import java.util.Set;

final class DialogsLiveData2Observer extends androidx.room.InvalidationTracker.Observer {
    final mobi.melteren.ott.provider.dialogs.DialogsLiveData2 liveData;

    DialogsLiveData2Observer(final DialogsLiveData2 liveData, final String s, final String... array) {
        super(s, array);
        this.liveData = liveData;
    }

    /**
     * Any change to an observed table only triggers liveData.invalidate(); the set of changed table names
     * is not inspected.
     */
    @Override
    public final void onInvalidated(final Set<String> set) {
        liveData.invalidate();
    }
}

/*
 * Forwards Room's invalidation of the watched tables to a MembersLiveData2, whose invalidate
 * triggers a fresh computation of its list.
 */
package mobi.melteren.ott.provider.chat;

import java.util.Set;

final class MembersTableObserver extends androidx.room.InvalidationTracker.Observer {
    final MembersLiveData2 liveData;

    MembersTableObserver(MembersLiveData2 membersLiveData2, String str, String... strArr) {
        super(str, strArr);
        this.liveData = membersLiveData2;
    }

    @Override
    public final void onInvalidated(Set<String> set) {
        this.liveData.invalidate();
    }
}

/*
 * Publishes the full result of a members query as a list of ChatItem, and computes it again when
 * Room reports a change to the MEMBERS table. ComputableLiveData runs compute on the given
 * executor. The first compute registers a MembersTableObserver whose onInvalidated calls back into
 * invalidate. Each compute runs the stored query and turns every row into a ChatItem that carries
 * only an entry. The query object is reused across computes and released in finalize.
 */
package mobi.melteren.ott.provider.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.ComputableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

final class MembersLiveData2 extends ComputableLiveData<List<ChatItem>> {
    /**
     * Kept as a strong reference because addWeakObserver holds the observer only weakly; if it
     * were collected, MEMBERS changes would no longer trigger a recompute.
     */
    private androidx.room.InvalidationTracker.Observer observer;
    final MemberDaoImpl memberDao;
    final RoomSQLiteQuery query;

    MembersLiveData2(MemberDaoImpl memberDao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.memberDao = memberDao;
        this.query = query;
    }

    @Override
    public final List<ChatItem> compute() {
        // The returned list becomes the LiveData's value; it is never null, since an empty result
        // gives an empty list.
        return queryMembers();
    }

    private List<ChatItem> queryMembers() {
        // Registered once, on the executor thread, during the first compute; afterwards the field
        // is non-null and this block is skipped.
        if (this.observer == null) {
            // No extra table names are passed, so only changes to "MEMBERS" reach this observer
            // and cause a refresh.
            MembersTableObserver membersTableObserver = new MembersTableObserver(this, "MEMBERS");
            this.observer = membersTableObserver;
            this.memberDao.database.getInvalidationTracker().addWeakObserver(membersTableObserver);
        }
        // Opened before the try, so the finally block only ever closes a cursor that exists.
        Cursor cursor = this.memberDao.database.query(this.query);
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that name, so all 24
            // names must match the query's column names exactly.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("members_user_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("members_nick_name");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("members_avatar_url");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("members_soroush_id");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("members_last_online");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("members_is_local_user");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("members_can_reply");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("members_local_name");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("members_moto");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("members_last_position");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("members_is_new_user");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("members_is_pined");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("members_is_mute");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("members_is_blocked");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("members_extra");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("members_weight");
            // getCount sizes the list up front. Each row adds exactly one item, so the final size
            // equals getCount.
            List<ChatItem> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, and an empty
            // result skips the loop entirely.
            while (cursor.moveToNext()) {
                UserProfile userProfile;
                // A row whose 24 member columns are all null gives a null entry, but its ChatItem
                // is still added, so the list can hold items with a null entry.
                if (cursor.isNull(columnIndexOrThrow) && cursor.isNull(columnIndexOrThrow2) && cursor.isNull(columnIndexOrThrow3) && cursor.isNull(columnIndexOrThrow4) && cursor.isNull(columnIndexOrThrow5) && cursor.isNull(columnIndexOrThrow6) && cursor.isNull(columnIndexOrThrow7) && cursor.isNull(columnIndexOrThrow8) && cursor.isNull(columnIndexOrThrow9) && cursor.isNull(columnIndexOrThrow10) && cursor.isNull(columnIndexOrThrow11) && cursor.isNull(columnIndexOrThrow12) && cursor.isNull(columnIndexOrThrow13) && cursor.isNull(columnIndexOrThrow14) && cursor.isNull(columnIndexOrThrow15) && cursor.isNull(columnIndexOrThrow16) && cursor.isNull(columnIndexOrThrow17) && cursor.isNull(columnIndexOrThrow18) && cursor.isNull(columnIndexOrThrow19) && cursor.isNull(columnIndexOrThrow20) && cursor.isNull(columnIndexOrThrow21) && cursor.isNull(columnIndexOrThrow22) && cursor.isNull(columnIndexOrThrow23) && cursor.isNull(columnIndexOrThrow24)) {
                    userProfile = null;
                } else {
                    boolean flag;
                    UserProfile userProfile2 = new UserProfile();
                    userProfile2.userId = cursor.getString(columnIndexOrThrow);
                    userProfile2.name = cursor.getString(columnIndexOrThrow2);
                    userProfile2.nickname = cursor.getString(columnIndexOrThrow3);
                    userProfile2.statusText = cursor.getString(columnIndexOrThrow4);
                    userProfile2.phone = cursor.getString(columnIndexOrThrow5);
                    userProfile2.email = cursor.getString(columnIndexOrThrow6);
                    userProfile2.photoPath = cursor.getString(columnIndexOrThrow7);
                    // lastSeen keeps NULL as null, while the int reads turn NULL into 0, so a NULL
                    // flag reads as false and a NULL weight reads as 0.
                    userProfile2.lastSeen = cursor.isNull(columnIndexOrThrow8) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow8));
                    userProfile2.blocked = cursor.getInt(columnIndexOrThrow9) != 0;
                    userProfile2.visible = cursor.getInt(columnIndexOrThrow10) != 0;
                    userProfile2.muted = cursor.getInt(columnIndexOrThrow11) != 0;
                    userProfile2.language = cursor.getString(columnIndexOrThrow12);
                    userProfile2.region = cursor.getString(columnIndexOrThrow13);
                    userProfile2.timeZone = cursor.getString(columnIndexOrThrow14);
                    userProfile2.bio = cursor.getString(columnIndexOrThrow15);
                    // Each branch sets flag to true for any non-zero stored value and false for 0,
                    // the same test as the one-line assignments above. The one flag variable is
                    // reused for all seven fields.
                    if (cursor.getInt(columnIndexOrThrow16) != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    userProfile2.online = flag;
                    if (cursor.getInt(columnIndexOrThrow17) != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    userProfile2.verified = flag;
                    if (cursor.getInt(columnIndexOrThrow18) != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    userProfile2.appMember = flag;
                    if (cursor.getInt(columnIndexOrThrow19) != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    userProfile2.notificationsEnabled = flag;
                    if (cursor.getInt(columnIndexOrThrow20) != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    userProfile2.favorite = flag;
                    if (cursor.getInt(columnIndexOrThrow21) != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    userProfile2.deleted = flag;
                    if (cursor.getInt(columnIndexOrThrow22) != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    userProfile2.pinned = flag;
                    userProfile2.deviceToken = cursor.getString(columnIndexOrThrow23);
                    userProfile2.weight = cursor.getInt(columnIndexOrThrow24);
                    userProfile = userProfile2;
                }
                // Only entry is set; the dialog part of each item keeps whatever ChatItem's
                // constructor gives it.
                ChatItem chatItem = new ChatItem();
                chatItem.entry = userProfile;
                arrayList.add(chatItem);
            }
            // Returning inside the try still runs finally, so the cursor is closed after the list
            // is fully built and before the caller receives it.
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // Released only here because every recompute reuses the same query; releasing it sooner
        // would return it to Room's pool while this LiveData may still run it.
        this.query.release();
    }
}

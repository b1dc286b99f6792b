/*
 * Static access layer over UserProfileDao for chat list rows. The per-key writes load a profile by
 * user id, change fields and write the whole row back with updateUser, while the batch methods
 * pass key lists to bulk dao calls in fixed-size chunks. The class keeps no state beyond the
 * static dao and instance fields, which must be assigned before any method runs; getInstance
 * throws NullPointerException until instance is set. Read helpers turn dao lists into arrays or
 * maps keyed by userId.
 */
package mobi.melteren.ott.provider.chat;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class ChatRepository {
    public static ChatRepository instance;
    public static UserProfileDao dao;

    public static ChatRepository getInstance() {
        if (instance == null)
            throw new NullPointerException("Repo not initiated");
        return instance;
    }

    public static boolean exists(String key) {
        UserProfile e = dao.getUser(key);
        return e != null;
    }

    public static void updateEntry(String title, String lastMessage, String subtitle, String groupName, String key, String thumbnail, boolean isGroup, boolean isMuted, boolean isArchived, String imageUrl, String preview, boolean isUnread, String avatarPath, String color) {


        // The key must already have a row: unlike updateTimestamp and setFlag, a missing profile
        // leaves entry null and the first assignment throws. Fields not set here, such as
        // lastSeen, timeZone and favorite, keep their stored values.
        UserProfile entry = dao.getUser(key);
        entry.name = title;
        entry.region = lastMessage;
        entry.nickname = subtitle;
        entry.statusText = groupName;
        entry.photoPath = thumbnail;
        entry.blocked = isGroup;
        entry.muted = isMuted;
        entry.visible = isArchived;
        entry.language = imageUrl;
        entry.bio = preview;
        entry.pinned = isUnread;
        entry.email = avatarPath;
        entry.phone = color;
        dao.updateUser(entry);
    }

    public static void updateTimestamp(String key, Long time) {

        UserProfile entry = dao.getUser(key);
        if (entry != null) {
            entry.lastSeen = time;
            dao.updateUser(entry);
        }
    }

    public static void setFlagForAll(List<String> keys, boolean value) {
// A null list is a no-op, but each listed key must exist, since entry is used without a null
// check.
if(keys!=null) {
    for (String key : keys) {
        UserProfile entry = dao.getUser(key);
        entry.pinned = value;
        dao.updateUser(entry);
    }
}

    }

    public static void setFlag(String key, boolean value) {
        UserProfile entry = dao.getUser(key);
        // Unknown keys are skipped without any write.
        if (entry != null) {
            entry.deleted = value;
            dao.updateUser(entry);
        }
    }

    // The keys are handed to the dao in chunks of 50
    public static void setFlagInBatches(List<String> keys, boolean value) {
        // Dividing by 50.0 rounds the chunk count up: 120 keys give 2.4, so i runs 0, 1, 2 over
        // [0,50), [50,100) and [100,120); an empty list makes no dao call.
        for (int i = 0; i < keys.size() / (double) 50; i++) {
            int indx1 = i * 50;
            int indx2 = (i + 1) * 50;
            if (indx2 >= keys.size())
                indx2 = keys.size();

            List<String> part = keys.subList(indx1, indx2);
            dao.setMutedForIds(part, value);
        }
    }

    public static void clearFlagInBatches(List<String> keys, boolean value) {
        // Same chunking as setFlagInBatches, but the chunks go to setVisibleForIds.
        for (int i = 0; i < keys.size() / (double) 50; i++) {
            int indx1 = i * 50;
            int indx2 = (i + 1) * 50;
            if (indx2 >= keys.size())
                indx2 = keys.size();

            List<String> part = keys.subList(indx1, indx2);
            dao.setVisibleForIds(part, value);
        }
    }

    public static ArrayList<String> findKeys(String[] keys) {
        List<UserProfile> list = new ArrayList<>();
        // Chunked the same way over the array, copying each slice because the dao takes a
        // String[].
        for (int i = 0; i < keys.length / (double) 50; i++) {
            int indx1 = i * 50;
            int indx2 = (i + 1) * 50;
            if (indx2 >= keys.length)
                indx2 = keys.length;

            String[] part = Arrays.copyOfRange(keys, indx1, indx2);
            list.addAll(dao.getUsersByIds(part));
        }

        ArrayList<String> ids = new ArrayList<>();
        // Keys with no stored profile produce no id, so the result can be shorter than the input;
        // ids follow the order the dao returns them, chunk by chunk.
        for (UserProfile entry : list) {
            ids.add(entry.userId);
        }

        return ids;
    }

    public static int count() {
        // Loads every visible profile only to take the list size.
        return dao.getVisibleUsers().size();
    }

    public static String[] getAllKeys() {
        List<UserProfile> all = dao.getDeletedUsers();
        String[] keys = new String[all.size()];
        int i = 0;
        for (UserProfile entry : all) {
            keys[i] = entry.userId;
            i++;
        }
        return keys;
    }

    public static HashMap<String, UserProfile> getEntriesMap() {
        List<UserProfile> all = dao.getDeletedUsers();
        HashMap<String, UserProfile> map = new HashMap<>();
        for (UserProfile entry : all) {
            // If two rows share a userId, the later one replaces the earlier in the map.
            map.put(entry.userId, entry);
        }
        return map;
    }

    public static HashMap<String, ChatItem> getItemsMap(String[] keys) {
        List<ChatItem> all = dao.getUserSummaries(keys);
        HashMap<String, ChatItem> map = new HashMap<>();
        for (ChatItem entry : all) {
            // Keyed by the wrapped profile's userId, so each returned item must carry a non-null
            // entry.
            map.put(entry.getEntry().userId, entry);
        }
        return map;
    }

    public static HashMap<String, ChatItem> getItemsByKeysMap(String[] keys) {
        // Same map building as getItemsMap, but fed by getPinnedUserSummaries.
        List<ChatItem> all = dao.getPinnedUserSummaries(keys);
        HashMap<String, ChatItem> map = new HashMap<>();
        for (ChatItem entry : all) {
            map.put(entry.getEntry().userId, entry);
        }
        return map;
    }

    /**
     * The profile of the user, kept up to date as it changes.
     */
    public static LiveData<ChatItem> getByUserId(String userId) {
        return dao.observeUser(userId);
    }
}

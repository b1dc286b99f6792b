package mobi.melteren.ott.provider.dialogs;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.enums.ChannelType;
import mobi.melteren.ott.provider.enums.DialogState;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.GroupRole;

/**
 * Static facade over DialogDao; dao and instance must be assigned before use. Dialog2 fields are
 * named apart from their columns: priority is the unread count, draft the last message id,
 * createdAt the update time, timestamp the last seen time, pinned the "last seen sent" flag,
 * archived the pin flag, unreadCount the member count and badge the visit count.
 */
public final class DialogRepo {
    public static DialogRepo instance = null;
    public static DialogDao dao;

    public static DialogRepo getInstance() {
        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        }
        return instance;
    }

    public static boolean exists(String key) {
        return dao.getDialog(key) != null;
    }

    public static DialogItem getDialog(String key) {
        return dao.getDialog(key);
    }

    /**
     * Inserts the dialog, replacing a stored one with the same key.
     */
    public static void saveDialog(Dialog2 dialog) {
        dao.insertDialog(dialog);
    }

    public static void saveDialogs(List<Dialog2> dialogs) {
        dao.insertDialogs(dialogs);
    }

    public static void removeDialog(String key) {
        dao.deleteDialog(key);
    }

    public static List<DialogItem> getAllDialogs() {
        return dao.getAllDialogs();
    }

    public static List<DialogItem> getActiveDialogs() {
        return dao.getActiveDialogs();
    }

    /**
     * The pinned dialogs, whose messages are pulled first.
     */
    public static List<DialogItem> getImportantDialogs() {
        List<DialogItem> important = new ArrayList<>();
        for (DialogItem item : dao.getAllDialogs()) {
            if (item.dialogVo != null && item.dialogVo.archived) {
                important.add(item);
            }
        }
        return important;
    }

    public List<DialogItem> getDialogsByIds(String... keys) {
        return dao.getDialogsByKeys(keys);
    }

    public List<DialogItem> getDialogsByTypes(DialogType[] types) {
        List<DialogItem> items = new ArrayList<>();
        for (DialogType type : types) {
            items.addAll(dao.getDialogsByType(type));
        }
        return items;
    }

    /**
     * Keys of every stored dialog of this type.
     */
    public static ArrayList<String> getDeletedDialogIds(DialogType type) {
        ArrayList<String> keys = new ArrayList<>();
        for (DialogItem item : dao.getDialogsByType(type)) {
            keys.add(item.getDialogKey());
        }
        return keys;
    }

    public List<DialogItem> searchDialogs(String query) {
        return dao.getDialogsLike("%" + query + "%");
    }

    /**
     * Dialogs of this key whose last message is a report, in any role.
     */
    public List<DialogItem> getReportedDialogs(String query) {
        return dao.getDialogsByKeyStatusesAndEvent(query, GroupRole.values(), EventType.REPORT);
    }

    public static LiveData<List<DialogItem>> getDialogsLive(DialogType[] types, int limit) {
        return dao.liveDialogsByTypesAndStatuses(types, limit, GroupRole.values());
    }

    public static LiveData<List<DialogItem>> getDialogsLiveByQuery(String keyword, int limit, DialogType[] types) {
        return dao.liveDialogsByKeyAndTypes("%" + keyword + "%", limit, types);
    }

    public static LiveData<List<DialogItem>> observeDialogs(String query, DialogType[] types) {
        return dao.liveDialogsOfTypes("%" + query + "%", types);
    }

    /**
     * The channel owner, to whom replies to the channel are sent.
     */
    public static String getDialogSecret(String key) {
        return dao.getDialog(key).dialogVo.image;
    }

    public static boolean isDialogMuted(String key) {
        return dao.getDialog(key).dialogVo.muted;
    }

    public static void setFlag(String key, boolean muted) {
        Dialog2 dialog = dao.getDialog(key).dialogVo;
        dialog.muted = muted;
        dao.updateDialog(dialog);
    }

    public static void updateLastMessage(String key, String lastMessageId, long time) {
        dao.updateLastMessage(key, lastMessageId, time);
    }

    /**
     * Points the dialog at its newest stored message, or at none.
     */
    public static void syncLastMessage(String key) {
        dao.syncLastMessage(key);
    }

    public static void refreshUnreadCount(String key) {
        dao.refreshUnreadCount(key);
    }

    public static void markAsRead(String key) {
        DialogItem item = dao.getDialog(key);
        if (item == null) return;
        item.dialogVo.resetPriority();
        dao.updateDialog(item.dialogVo);
    }

    public static void setDialogTime(String key, long time) {
        dao.updateCreatedAt(key, time);
    }

    /**
     * A dialog not stored yet (a channel joined a moment ago) is left alone.
     */
    public static void markSeenUpTo(String key, long time) {
        DialogItem item = dao.getDialog(key);
        if (item == null) return;
        item.dialogVo.setTimestamp(time);
        dao.updateDialog(item.dialogVo);
    }

    /**
     * Records that the seen state of this dialog went to the server.
     */
    public static void setVerified(String key) {
        dao.updatePinned(key, true);
    }

    /**
     * Clears the dialog's message notification, posted under the party's hash code.
     */
    public static void updateNotifications(String party) {
        NotificationManagerCompat.from(MyApplication.getAppContext()).cancel(party.hashCode());
    }

    public static void updateDialog(String key, String title, String description, String avatarUrl, String thumbnailUrl, int visits, GroupRole role, boolean muted, int membersCount) {
        Dialog2 dialog = dao.getDialog(key).dialogVo;
        dialog.title = title;
        dialog.description = description;
        dialog.link = avatarUrl;
        dialog.tag = thumbnailUrl;
        dialog.badge = visits;
        dialog.status = role;
        dialog.muted = muted;
        dialog.unreadCount = membersCount;
        dao.updateDialog(dialog);
    }

    public static void updateGroup(String key, String title, String description, String avatarUrl, String thumbnailUrl, boolean muted, String link, String startText, DialogState state) {
        Dialog2 dialog = dao.getDialog(key).dialogVo;
        dialog.title = title;
        dialog.description = description;
        dialog.link = avatarUrl;
        dialog.tag = thumbnailUrl;
        dialog.muted = muted;
        dialog.avatar = link;
        dialog.name = startText;
        dialog.membership = state;
        dao.updateDialog(dialog);
    }

    public static void updateChannel(String key, String title, String description, String avatarUrl, String thumbnailUrl, GroupRole role, int membersCount, boolean muted, String owner, boolean replyAllowed, ChannelType category, String link, String location) {
        Dialog2 dialog = dao.getDialog(key).dialogVo;
        dialog.title = title;
        dialog.description = description;
        dialog.link = avatarUrl;
        dialog.tag = thumbnailUrl;
        dialog.status = role;
        dialog.unreadCount = membersCount;
        dialog.muted = muted;
        dialog.image = owner;
        dialog.notify = replyAllowed;
        dialog.category = category;
        dialog.avatar = link;
        dialog.name = location;
        dao.updateDialog(dialog);
    }
}

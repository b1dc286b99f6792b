/*
 * Abstract contract for dialog storage: lookups by key, type, role, membership and priority,
 * single and bulk inserts, updates of single fields addressed by key, and deletion. Most reads
 * return DialogItem rows, while the membership query, the inserts and updateDialog use Dialog2.
 * Several lookups come both as a plain List and as LiveData for observers.
 */
package mobi.melteren.ott.provider.dialogs;

import androidx.lifecycle.LiveData;

import java.util.List;

import mobi.melteren.ott.provider.enums.DialogState;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.GroupRole;

public abstract class DialogDao {

    public abstract List<DialogItem> getVisibleDialogs();


    /**
     * The only lookup that returns Dialog2 objects rather than DialogItem rows.
     */
    public abstract List<Dialog2> getDialogsByMembershipTypeAndStatus(DialogState membership, DialogType type, GroupRole status);

    public abstract List<DialogItem> getDialogsByKeyAndPriority(String key, int priority);

    public abstract int getUnreadCount(String key);

    public abstract void updateCreatedAt(String key, long createdAt);


    public abstract void updateLastUpdated(String key, long lastUpdated);

    public abstract void updateArchived(String key, boolean archived);

    public abstract List<DialogItem> getAllDialogs();

    /**
     * LiveData results are meant to be observed rather than read once, and getValue can return
     * null until the first value is delivered.
     */
    public abstract LiveData<List<DialogItem>> liveDialogsOfTypes(String keyKey, DialogType... types);


    public abstract LiveData<DialogItem> liveDialog(String keyKey);

    /**
     * The types are varargs, so callers may pass none, several or a ready array.
     */
    public abstract LiveData<List<DialogItem>> liveDialogsByKeyAndTypes(String keyKey, int priority, DialogType... types);

    /**
     * Takes arrays for both types and roles, unlike the varargs forms above.
     */
    public abstract LiveData<List<DialogItem>> liveDialogsByTypesAndStatuses(DialogType[] type, int priority, GroupRole[] state);

    public abstract LiveData<List<DialogItem>> liveDialogsByPriorityAndStatuses(int priority, GroupRole[] state);

    public abstract List<DialogItem> getDialogsByKeyAndTypes(String key, DialogType... types);

    public abstract List<DialogItem> getDialogsByType(DialogType type);

    public abstract List<DialogItem> getDialogsByKeyStatusesAndEvent(String key, GroupRole[] statuses, EventType event);

    public abstract List<DialogItem> getDialogsByKeys(String[] keys);

    public abstract DialogItem getDialog(String key);

    public abstract void insertDialog(Dialog2 dialog);

    public abstract void insertDialogs(List<Dialog2> dialogs);

    public abstract void updateNotify(String keyKey, boolean notify);

    public abstract List<DialogItem> getDialogsLike(String key);

    /**
     * Updates the last message id together with its time for one dialog.
     */
    public abstract void updateLastMessage(String keyKey, String lastMessage, long time);

    public abstract void updateMembership(String keyKey, DialogState membership);

    public abstract void updateDialog(Dialog2 dialog);

    /**
     * Sets priority, muted, archived, title, time and note of one dialog in a single call,
     * addressed by key.
     */
    public abstract void updateDialogDetails(String key, int priority, boolean muted, boolean archived, String title, long time, String note);

    public abstract List<DialogItem> getActiveDialogs();

    /**
     * Returns ChatTypeCount summaries rather than dialogs.
     */
    public abstract List<ChatTypeCount> getDialogSummaries();

    public abstract void updatePinned(String key, boolean pinned);

    public abstract void deleteDialog(String key);

    public abstract void syncLastMessage(String key);

    public abstract void refreshUnreadCount(String key);

}

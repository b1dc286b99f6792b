package mobi.melteren.ott.provider.dialogs;

/**
 * One SEARCH_HISTORY row: the searched dialog's party key and the row id (kept in unreadCount;
 * 0 lets the insert assign a new id).
 */
public final class DialogRef {
    public String key;
    public int unreadCount;

    public DialogRef(String key) {
        this.key = key;
    }
}

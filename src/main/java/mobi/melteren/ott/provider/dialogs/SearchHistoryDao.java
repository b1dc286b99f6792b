package mobi.melteren.ott.provider.dialogs;

import java.util.List;

/**
 * Search history of dialogs (SEARCH_HISTORY table), joined with dialogs and members on read.
 */
public abstract class SearchHistoryDao {
    public abstract void insert(DialogRef dialogRef);

    public abstract void clearAll();

    public abstract void deleteById(int id);

    /**
     * Newest entries first, at most limit rows.
     */
    public abstract List<SearchResult> getMessagesByDialog(int limit);

    public abstract List<DialogRef> getAll();
}

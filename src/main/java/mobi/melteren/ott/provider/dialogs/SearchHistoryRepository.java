/*
 * Manages search history through static methods over a single SearchHistoryDao, with the size
 * capped by historyLimit. getInstance must run first, because it is the only place dao is set; the
 * other static methods use dao directly and throw NullPointerException before that.
 */
package mobi.melteren.ott.provider.dialogs;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.OttRoomDB;

public final class SearchHistoryRepository {
    private static SearchHistoryDao dao;
    private static SearchHistoryRepository instance;
    private static int historyLimit = 49;

    private SearchHistoryRepository() {
    }

    public static SearchHistoryRepository getInstance(OttRoomDB db) {
        if (instance == null) {
            dao = db.getDialogListDao();
            instance = new SearchHistoryRepository();
        }
        return instance;
    }

    public static SearchHistoryRepository requireInstance() {
        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        }
        return instance;
    }

    /**
     * Any existing row with dialogKey is deleted. If more than 49 other rows remain, the first one
     * getAll returned is also deleted, and a new row is inserted. For example, with 50 others the
     * count goes 50, 49, then 50.
     */
    public static void addToHistory(String dialogKey) {
        List<DialogRef> historyDialogs = dao.getAll();
        for (int i = 0; i < historyDialogs.size(); i++) {
            if (historyDialogs.get(i).key.equals(dialogKey)) {
                dao.deleteById(historyDialogs.get(i).unreadCount);
                historyDialogs.remove(i);
                break;
            }
        }
        if (historyDialogs.size() > historyLimit) {
            dao.deleteById(historyDialogs.get(0).unreadCount);
        }
        dao.insert(new DialogRef(dialogKey));
    }

    /**
     * Reads up to 49 entries, newest first, and deletes from the database every entry whose key
     * matched neither a dialog nor a member.
     */
    public static List<SearchResult> getRecentDialogs() {
        List<SearchResult> temp = dao.getMessagesByDialog(historyLimit);
        List<SearchResult> del = new ArrayList();
        for (int i = 0; i < temp.size(); i++) {
            SearchResult result = temp.get(i);
            if (result.dialog == null && result.member == null) {
                dao.deleteById(result.history.unreadCount);
                del.add(result);
            }
        }
        temp.removeAll(del);
        return temp;
    }

    public static void clearHistory() {
        dao.clearAll();
    }

}

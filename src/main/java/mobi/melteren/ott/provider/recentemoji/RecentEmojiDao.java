/*
 * Abstract store for recent emoji rows, looked up by value, with trimOldEntries capping the table
 * by usage count.
 */
package mobi.melteren.ott.provider.recentemoji;

import java.util.List;

public abstract class RecentEmojiDao {
    public abstract RecentEmoji getByValue(String value);

    public abstract List<RecentEmoji> getAll();

    public abstract void insert(RecentEmoji media);

    public abstract void update(RecentEmoji media);

    public abstract void deleteAll();

    public abstract void trimOldEntries();
}

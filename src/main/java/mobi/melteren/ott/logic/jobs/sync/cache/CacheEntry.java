/*
 * Holds an immutable pair: a String key and a long timestamp. The constructor takes the key first,
 * then the timestamp.
 */
package mobi.melteren.ott.logic.jobs.sync.cache;

public final class CacheEntry {
    private long timestamp;
    private String key;

    public CacheEntry(String key, long timestamp) {
        this.timestamp = timestamp;
        this.key = key;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getKey() {
        return this.key;
    }
}

package android.support.v4.util;

/**
 * Stand-in for the old support library's LruCache, which the job queue library (built on the
 * support library, not served) still names; the served androidx cache does the work.
 */
public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}

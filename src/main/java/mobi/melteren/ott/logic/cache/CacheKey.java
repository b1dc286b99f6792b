/*
 * Keeps one string privately; with no accessor, equals or hashCode, instances compare by identity
 * only.
 */
package mobi.melteren.ott.logic.cache;

public final class CacheKey {
    private String key;

    public CacheKey(String k) {
        key = k;
    }
}

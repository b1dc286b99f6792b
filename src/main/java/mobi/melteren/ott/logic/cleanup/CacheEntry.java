/*
 * Holds a file together with a string key and a long time, all given to the constructor.
 */
package mobi.melteren.ott.logic.cleanup;

import java.io.File;

public final class CacheEntry {
    private File file;
    public String key;
    public long time;

    public CacheEntry(File file, String key, long time) {
        this.file = file;
        this.key = key;
        this.time = time;
    }
}

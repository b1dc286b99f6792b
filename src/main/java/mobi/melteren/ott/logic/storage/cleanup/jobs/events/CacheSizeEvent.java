package mobi.melteren.ott.logic.storage.cleanup.jobs.events;

/**
 * The size in bytes of the files kept in the media folders.
 */
public final class CacheSizeEvent {
    public final long size;

    public CacheSizeEvent(long size) {
        this.size = size;
    }
}

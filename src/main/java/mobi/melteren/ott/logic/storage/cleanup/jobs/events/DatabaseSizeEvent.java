package mobi.melteren.ott.logic.storage.cleanup.jobs.events;

/**
 * The free space in bytes on the storage that holds the program's files.
 */
public final class DatabaseSizeEvent {
    public final long size;

    public DatabaseSizeEvent(long size) {
        this.size = size;
    }
}

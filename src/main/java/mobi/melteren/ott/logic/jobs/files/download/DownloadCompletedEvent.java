package mobi.melteren.ott.logic.jobs.files.download;

/**
 * Event posted once a file has been copied to the public downloads folder.
 */

public final class DownloadCompletedEvent {
}

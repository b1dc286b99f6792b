package mobi.melteren.ott.logic.jobs.media.save.event;

/**
 * Event posted once a file has been copied into the gallery folder.
 */
public final class GallerySavedEvent {
}

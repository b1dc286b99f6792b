package mobi.melteren.ott.logic.jobs.gallery.save.model;

import mobi.melteren.ott.logic.event.LogicException;

/**
 * Event posted when copying a file into the gallery folder failed.
 */
public final class SaveException extends LogicException {

    public SaveException(Throwable throwable) {
        super(throwable);
    }
}

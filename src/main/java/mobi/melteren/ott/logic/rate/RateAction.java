package mobi.melteren.ott.logic.rate;

/**
 * What the user was doing when asked to rate the app; after a call the screen closes with the
 * rate dialog.
 */
public enum RateAction {
    CALL, LIKE
}

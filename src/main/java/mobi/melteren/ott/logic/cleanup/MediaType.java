package mobi.melteren.ott.logic.cleanup;

/**
 * Set of media types, used to clear according to the types
 */
public enum MediaType {
    /**
     * The order of constants sets each one's ordinal.
     */
    Image,
    Video,
    Voice,
    Other,
    /**
     * Files used as thumbnails of other files
     */
    Thumbnail,
    /**
     * Temporary files
     */
    Temps,
}

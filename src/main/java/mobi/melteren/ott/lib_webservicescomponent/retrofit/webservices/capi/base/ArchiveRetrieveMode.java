package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base;

/**
 * How an archive window is read: the default window around a time, or the single message at it.
 */
public enum ArchiveRetrieveMode {
    DEFAULT, SINGLE
}

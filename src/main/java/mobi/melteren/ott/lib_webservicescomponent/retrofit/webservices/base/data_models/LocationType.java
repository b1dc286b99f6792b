package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

/**
 * Source of a position.
 */
public enum LocationType {
    GPS, NETWORK
}

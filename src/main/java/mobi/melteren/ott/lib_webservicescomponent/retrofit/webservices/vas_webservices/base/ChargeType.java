package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base;

/**
 * Kind of a mobile top-up, stored by its ordinal. No caller names a kind, so none is listed.
 */
public enum ChargeType {
}

package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base;

/**
 * The kind of a mobile charge; stored by ordinal in the charge table.
 */
public enum ChargeType {
    NORMAL, AMAZING
}

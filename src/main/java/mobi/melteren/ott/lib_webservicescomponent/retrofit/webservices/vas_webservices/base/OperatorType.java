package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base;

/**
 * Mobile operator of a top-up, stored by its ordinal. No caller names an operator, so none is listed.
 */
public enum OperatorType {
}

/*
 * Closed set of landing page action kinds, including NONE as an explicit value.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.base;

public enum LandingPageActionType {
    OPENURL, OPENLANDING, LOOKUP, OPENCATEGORY, JOIN, NONE;
}

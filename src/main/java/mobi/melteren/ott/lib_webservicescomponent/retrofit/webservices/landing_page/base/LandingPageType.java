/*
 * Closed set of landing page layout kinds.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.base;

public enum LandingPageType {
    SLIDER, CATEGORY, SLIDESHOW;
}

/*
 * Closed set of three payment module kinds.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base;

public enum PaymentModule {
    PARSIANMPL4FACTOR, PARSIANMPL, OTHER
}

/*
 * Enum with CHANNELPAY as its only constant.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base;

public enum ThreadType {

    CHANNELPAY
}

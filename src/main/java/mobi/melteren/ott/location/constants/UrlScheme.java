/*
 * Int codes for URL schemes: HTTP is 1, HTTPS is 2.
 */
package mobi.melteren.ott.location.constants;

public final class UrlScheme {
    public static final int HTTP = 1;
    public static final int HTTPS = 2;

    protected UrlScheme() {
    }
}

package mobi.melteren.ott.view.tools;

import android.net.Uri;

/**
 * Makes a URL safe to request: spaces and other characters outside a URL's own are escaped, its
 * separators kept.
 */
public final class UrlEncoder {
    private static final String URL_CHARACTERS = ":/?#[]@!$&'()*+,;=%~-._";

    private UrlEncoder() {
    }

    public static String encode(String url) {
        return url == null ? null : Uri.encode(url, URL_CHARACTERS);
    }
}

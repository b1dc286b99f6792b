package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.net.Uri;

import mobi.melteren.ott.view.components.browser.LinkNavigator;

/**
 * Tells links that lead out of the app (a web address on another host) from the app's own links,
 * and opens the former in the app that handles them.
 */
public final class ExternalLinkHelper {
    private static final String APP_HOST = "messenger.example";

    private ExternalLinkHelper() {
    }

    public static boolean isExternalLink(String link) {
        String host = Uri.parse(link).getHost();
        return host != null && !host.equalsIgnoreCase(APP_HOST);
    }

    public static void openExternalLink(Activity activity, String link) {
        LinkNavigator.openUri(activity, Uri.parse(link));
    }
}

package mobi.melteren.ott.view.components.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import mobi.melteren.componentsutils.model.Logger;

/**
 * Opens links in the app that handles them.
 */
public final class LinkNavigator {

    private LinkNavigator() {
    }

    public static void openUri(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
        }
    }
}

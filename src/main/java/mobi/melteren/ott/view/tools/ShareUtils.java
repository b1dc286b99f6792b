package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.content.Intent;

import mobi.melteren.ott.R;

/**
 * Hands text to another app through the system's share chooser.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.share_with)));
    }

    /** Shares the invitation with the app's download address. */
    public static void shareInviteLink(Activity activity) {
        shareText(activity, String.format(ResourceUtils.getString(R.string.invite_text), ResourceUtils.getString(R.string.download_app_link)));
    }
}

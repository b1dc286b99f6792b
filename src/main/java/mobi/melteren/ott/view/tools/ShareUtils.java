/*
 * Shares invite links and forwards text or files through the system share sheet. Both paths meet
 * in forwardMessage, which builds either a text-only or a stream-carrying send intent with
 * ShareCompat and starts it only when some app can handle it.
 */
package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;

import mobi.melteren.ott.files.FileUriUtils;

import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;
import mobi.melteren.ott.view.conversation.forward.ForwardType;

public final class ShareUtils {

    public static void shareInviteLink(Activity activity) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        AnalyticsLogger.logInvite();
        String inviteLink;
        // The invite code is cached in preferences; when none is stored it is derived from the
        // user id and saved, so later calls reuse the same code.
        inviteLink = AppPrefSetting.getInstance().getInviteCode();

        if (inviteLink==null)
        {
            inviteLink=UserAgent.transformId(AppPrefSetting.getInstance().getUserId());
            AppPrefSetting.getInstance().setInviteCode(inviteLink);

        }

        // The message joins invite_msg, invite_link_url, the code and a trailing slash with no
        // separators.
        shareText(activity,
                ResourceUtils.getString(R.string.invite_msg)
                        .concat(ResourceUtils.getString(R.string.invite_link_url)
                                .concat(inviteLink)
                                .concat("/")));
    }

    public static void shareText(Activity activity, String s) {
        forwardMessage(activity, null, ForwardType.TEXT, s);
    }

    /**
     * localFileUri is read only for non-text types; its path is extracted with Uri.parse and
     * passed to FileUriUtils.getUri to get the stream uri.
     */
    public static void forwardMessage(Activity activity, String localFileUri, ForwardType forwardType, String message) {
        Intent sendIntent;
        boolean isText = forwardType == ForwardType.TEXT;

        if (isText)
            sendIntent = createTextIntent(activity, message);
        else
            sendIntent = createForwardIntent(activity, forwardType, FileUriUtils.getUri(activity, Uri.parse(localFileUri).getPath()), message);

        // When no app resolves the intent, nothing is started and no error reaches the caller.
        if (sendIntent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(sendIntent);
    }

    private static Intent createForwardIntent(Activity activity, ForwardType forwardType, Uri fileUri, String caption) {
        return ShareCompat.IntentBuilder
                .from(activity)
                .setStream(fileUri)
                .setText((CharSequence) caption)
                .setType(forwardType.typeText)
                .getIntent();
    }

    /**
     * Prefixes the text_forward string to the message, whereas file forwards send their caption
     * without a prefix.
     */
    private static Intent createTextIntent(Activity activity, String message) {
        return ShareCompat.IntentBuilder
                .from(activity)
                .setType(ForwardType.TEXT.typeText)
                .setText((CharSequence) (ResourceUtils.getString(R.string.text_forward) + message))
                .getIntent();
    }

}

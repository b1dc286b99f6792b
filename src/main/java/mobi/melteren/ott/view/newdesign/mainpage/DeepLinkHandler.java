/*
 * Routes an incoming deep link to the matching screen by checking its scheme, host and path
 * segments in a fixed order, where the first branch that matches wins. Stream links open a player
 * bottom sheet after a delay. Links on the app or chat hosts, and the app scheme's channel and
 * lookup forms, are resolved through resolveLink, which either hands the link to an external
 * opener or queues an AppLink job. The app scheme's share form forwards its text to
 * ForwardActivity. A link that matches no branch is ignored.
 */
package mobi.melteren.ott.view.newdesign.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;
import mobi.melteren.ott.logic.stream.AppLink;
import mobi.melteren.ott.view.conversation.forward.ForwardActivity;
import mobi.melteren.ott.view.streamplayer.StreamPlayerBottomSheet;
import mobi.melteren.ott.view.tools.ExternalLinkHelper;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

public final class DeepLinkHandler {

    /**
     * The caller must pass an activity that is an AppCompatActivity when the link may reach the
     * stream player, because showBottomSheet casts it. Only the first matching branch runs, so a
     * stream-host link with one segment never reaches the later http(s) branch.
     */
    public static void handleLink(Activity activity, Uri data) {

        String scheme = data.getScheme();
        String host = data.getHost();
        List<String> params = data.getPathSegments();
        int paramsSize = params.size();
        Logger.log("link : params.size() : " + paramsSize + " , host : " + host + " , scheme: " + scheme + " data: " + data.toString() + "     kay:" + data.getQueryParameter("key"));

        // This test is exact and case-sensitive, while the other host tests below ignore case.
        boolean hasStreamedLink = host.equals("stream.messenger.example");
        boolean isStreamLink = hasStreamedLink && paramsSize == 1; // stream links carry a single path segment
        boolean hasAppHost = host.equalsIgnoreCase("messenger.example");
        boolean isAppScheme = scheme.equalsIgnoreCase("messenger");
        boolean isHttpsScheme = scheme.equalsIgnoreCase("https");
        boolean isHttpScheme = scheme.equalsIgnoreCase("http");

        if (isStreamLink) {
            openStreamPlayer(activity, data.toString());
        } else if (!(!isHttpScheme && !isHttpsScheme) && hasAppHost) { // http(s) link on the app host
            // The whole URL is resolved here, not one segment, so the job or external opener
            // receives the full http(s) address.
            AppLink link = resolveLink(activity, data.toString());
            // The wait dialog is given the queued job, or null when resolveLink opened the link
            // externally and queued nothing.
            WaitDialog.getInstance().showWithJob(activity, link);
        } else if (isHttpsScheme && host.equalsIgnoreCase("chat-app.example") && paramsSize == 2 && params.get(0).equalsIgnoreCase("channel"))  // https channel link: /channel/*
            resolveLink(activity, params.get(1));
        else if (isAppScheme && host.equalsIgnoreCase("channel") && paramsSize == 1) { // app scheme: channel/*
            resolveLink(activity, params.get(0));
        } else if (isAppScheme && host.equalsIgnoreCase("lookup") && data.getQueryParameter("key") != null) { // app scheme: lookup?key=*
            resolveLink(activity, data.getQueryParameter("key"));
        } else if (isAppScheme && host.equalsIgnoreCase("stream") && paramsSize == 1) { // app scheme: stream/*
            openStreamPlayer(activity, "http://stream.messenger.example/" + params.get(0));
        } else if (isAppScheme && host.equalsIgnoreCase("share")) { // app scheme: share?*
            // open forward activity with the text after "share?"
            String uriTxt = data.getSchemeSpecificPart();
            final String SHARE_STR = "share?";
            int index = uriTxt.indexOf(SHARE_STR);
            if (index != -1) {
                String shareText = uriTxt.substring(index);
                shareText = shareText.replaceFirst("share" + "\\?", "");
                Intent shareIntent = new Intent(activity, ForwardActivity.class);
                shareIntent.setType("text/plain");
                // CLEAR_TOP with a zero transition makes the forward screen replace any existing
                // copy on the stack without animating in.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                activity.startActivity(shareIntent);
                activity.overridePendingTransition(0, 0);

            }
        }

    }

    /**
     * Returns null when the link is opened externally, and otherwise returns the AppLink it just
     * queued on the application, so callers can tie a wait dialog to that job.
     */
    private static AppLink resolveLink(Activity activity, String link) {
        if (ExternalLinkHelper.isExternalLink(link)) {
            ExternalLinkHelper.openExternalLink(activity, link);
            return null;

        } else {
            AppLink appLink = new AppLink(link, (byte) 0);
            MyApplication.getInstance().addJob(appLink);
            return appLink;
        }

    }

    /**
     * Logs the open event, passes the URL to the sheet under the key shared with
     * StreamPlayerActivity, and shows the sheet after one second on the current thread's looper.
     */
    private static void openStreamPlayer(Activity activity, String streamUrl) {
        AnalyticsLogger.INSTANCE.logStreamOpen();
        Bundle bundle = new Bundle();
        bundle.putString(StreamPlayerActivity.STREAM_URL_KEY, streamUrl);
        final BottomSheetDialogFragment dialog = new StreamPlayerBottomSheet();
        dialog.setArguments(bundle);

        new Handler().postDelayed(() -> showBottomSheet(dialog, activity), 1000);
    }

    /**
     * The delayed show can run after the activity started finishing or saved its state, and
     * showing a fragment then would throw, so both cases skip the sheet.
     */
    private static void showBottomSheet(final BottomSheetDialogFragment dialog, final Activity activity) {
        if (activity.isFinishing() || ((AppCompatActivity) activity).getSupportFragmentManager().isStateSaved()) return;
        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), dialog.getTag());
    }

}

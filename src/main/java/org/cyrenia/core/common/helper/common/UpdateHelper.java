/*
 * Checks a version endpoint and, depending on the answer, blocks the app, forces an update, or
 * offers one. checkForUpdate enqueues the call through ApiCallback, so network and server errors
 * get its retry dialogs. On success, a blocking alert takes priority, then the required minimum
 * version, then the optional version. Both update dialogs start downloadAndInstall. It downloads
 * the APK with DownloadManager and waits for the download-complete broadcast. It then checks the
 * file's package name and signatures against the installed app, and only after that launches the
 * system installer and finishes the activity.
 */
package org.cyrenia.core.common.helper.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import ir.belrilia.mobile.AppResources;
import mobi.melteren.ott.files.FileUriUtils;
import org.cyrenia.core.common.response.VersionResponse;
import retrofit2.Call;
import retrofit2.Response;

public class UpdateHelper {
    /**
     * The context must be an Activity, because the success path casts it to build dialogs and to
     * finish it.
     */
    public final void checkForUpdate(int currentVersionCode, final Context context, Call<VersionResponse> call) {
        call.enqueue(new ApiCallback<VersionResponse>(context, call) {
            @Override
            public void onSuccess(Call<VersionResponse> call, Response<VersionResponse> response) {
                super.onSuccess(call, response);
                final VersionResponse result = response.body();

                if (result != null) {
                    // Both version fields arrive as strings and must parse as decimal integers, or
                    // parseInt throws inside the callback. The platform, requiredUpdate,
                    // optionalUpdate and alert objects must all be present, since they are
                    // dereferenced without checks.
                    int requiredUpdateVersionCode = Integer.parseInt(result.platform.requiredUpdate.minimumVersion);
                    int optionalUpdateVersionCode = Integer.parseInt(result.platform.optionalUpdate.optionalVersion);
                    String optionalUpdateMessage = result.platform.optionalUpdate.message;
                    String latestLink = result.platform.latestLink;

                    boolean isBlocking = result.platform.alert.blocking;
                    String alertMessage = result.platform.alert.message;

                    // A blocking alert wins over any version comparison. Its dialog cannot be
                    // cancelled, its only button closes the activity, and the method returns
                    // before versions are compared.
                    if (isBlocking) {
                        Activity activity = (Activity) context;
                        final Dialog dialog = new Dialog(activity);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(AppResources.Layout.dialog_force_close);
                        dialog.setCancelable(false);

                        ScrollView scrollView = (ScrollView) dialog.findViewById(AppResources.Id.relese_note);
                        TextView releaseNote = (TextView) dialog.findViewById(AppResources.Id.relese_note_txt);

                        if (alertMessage != null) {
                            scrollView.setVisibility(View.VISIBLE);

                            // The message is split on LF or CRLF and each line gets a "+ " prefix
                            // under a fixed header. So "a\r\nb" yields the header, "+ a" and "+
                            // b", each ending in a newline; trailing empty lines are dropped by
                            // split.
                            String content = "تغییرات:\n";
                            String[] lines = alertMessage.split("\\r?\\n");

                            for (int i = 0; i < lines.length; i++) {
                                content += "+ " + lines[i] + "\n";
                            }

                            releaseNote.setText(content);
                        } else {
                            scrollView.setVisibility(View.GONE);
                        }

                        dialog.findViewById(AppResources.Id.progressbar_bottom);
                        final Button updateButton = (Button) dialog.findViewById(AppResources.Id.update_do_btn);

                        updateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Only the hosting activity is finished; the dialog offers no
                                // other way forward.
                                activity.finish();
                            }
                        });

                        dialog.show();

                        return;
                    }

                    // Example: with current 40, minimum 42 and optional 45, the force dialog is
                    // shown. Current 43 gets the optional dialog. Current 45 or above gets
                    // nothing, because both comparisons are strict.
                    if (currentVersionCode < requiredUpdateVersionCode) {
                        // The force dialog shows the optional update's message as its release
                        // notes.
                        showForceUpdateDialog((Activity) context, optionalUpdateMessage, latestLink);
                    } else if (currentVersionCode < optionalUpdateVersionCode) {
                        showOptionalUpdateDialog((Activity) context, optionalUpdateMessage, latestLink);
                    }
                }
            }
        });
    }

    /**
     * Non-cancelable dialog whose only control is the update button. Its release notes are built
     * as in the blocking alert but under a different header.
     */
    public final void showForceUpdateDialog(final Activity activity, String message, final String latestLink) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.Layout.dialog_force_update);
        dialog.setCancelable(false);

        ScrollView scrollView = (ScrollView) dialog.findViewById(AppResources.Id.relese_note);

        TextView releaseNote = (TextView) dialog.findViewById(AppResources.Id.relese_note_txt);

        if (message != null) {
            scrollView.setVisibility(View.VISIBLE);

            String content = "تغییرات این نسخه:\n";

            String[] lines = message.split("\\r?\\n");

            for (int i = 0; i < lines.length; i++) {
                content += "+ " + lines[i] + "\n";
            }

            releaseNote.setText(content);
        } else {
            scrollView.setVisibility(View.GONE);
        }

        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(AppResources.Id.progressbar_bottom);
        final Button updateButton = (Button) dialog.findViewById(AppResources.Id.update_do_btn);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button and showing progress stops a second download from starting.
                // downloadAndInstall restores both only when the downloaded file fails the
                // signature check.
                updateButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                downloadAndInstall(activity, latestLink, "APP_UPDATE.apk", updateButton, progressBar);
            }
        });

        dialog.show();
    }

    /**
     * Same as the force dialog plus a skip button that dismisses it. Back presses and outside
     * touches still cannot close it, since it is not cancelable.
     */
    public final void showOptionalUpdateDialog(final Activity activity, String message, final String latestLink) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.Layout.dialog_optional_update);
        dialog.setCancelable(false);

        ScrollView scrollView = (ScrollView) dialog.findViewById(AppResources.Id.relese_note);
        TextView releaseNote = (TextView) dialog.findViewById(AppResources.Id.relese_note_txt);

        if (message != null) {
            scrollView.setVisibility(View.VISIBLE);

            String content = "تغییرات این نسخه:\n";
            String[] lines = message.split("\\r?\\n");

            for (int i = 0; i < lines.length; i++) {
                content += "+ " + lines[i] + "\n";
            }

            releaseNote.setText(content);
        } else {
            scrollView.setVisibility(View.GONE);
        }

        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(AppResources.Id.progressbar_bottom);

        final Button updateButton = (Button) dialog.findViewById(AppResources.Id.update_do_btn);
        Button skipButton = (Button) dialog.findViewById(AppResources.Id.update_skip_btn);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                downloadAndInstall(activity, latestLink, "APP_UPDATE.apk", updateButton, progressBar);
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Downloads the APK into the app's external downloads folder. It is installed only if it
     * passes hasMatchingSignature; else the dialog's update button works again.
     */
    protected void downloadAndInstall(final Activity activity, String link, String filename, final Button updateButton, final ProgressBar progressBar) {
        // The APK goes into the app-specific external downloads directory. Any earlier file with
        // this name is deleted before the new download is queued.
        final File downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(downloadDir, filename);
        // This file URI is only the download destination; the installer gets its own URI, chosen
        // by Android version inside the receiver.
        Uri path = Uri.fromFile(file);

        if (file.exists()) {
            file.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));

        request.setDescription(activity.getString(AppResources.Strings.app_description));
        request.setTitle(activity.getString(AppResources.Strings.app_name));
        request.setDestinationUri(path);

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        manager.enqueue(request);
        // The receiver is registered right after enqueueing and listens for the download-complete
        // broadcast. Every path through onReceive unregisters it.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A file that fails the check (or a failed download) is deleted and is never offered
                // for installation; the user may tap update again.
                if (!hasMatchingSignature(activity, file)) {
                    // On rejection the receiver is removed and the dialog's button and progress
                    // bar are restored, so the dialog stays open for another attempt.
                    file.delete();
                    activity.unregisterReceiver(this);
                    updateButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                // From Android 7 a file address may not leave the app; the installer reads it through the FileProvider.
                Uri path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileUriUtils.getUri(activity, file.getPath())
                        : Uri.fromFile(file);

                // The installer intent carries the APK MIME type and grants read access to the
                // URI. The activity finishes once the installer is launched.
                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                promptInstall.setDataAndType(path, "application/vnd.android.package-archive");
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                activity.startActivity(promptInstall);
                activity.unregisterReceiver(this);
                activity.finish();
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and its signature array equals the installed app's element by element, in
     * order. A parse failure or a missing installed package gives false.
     */
    private static boolean hasMatchingSignature(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

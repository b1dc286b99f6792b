package mobi.melteren.ott.logic.analytics.events;

import android.os.Bundle;

import mobi.melteren.ott.MyApplication;

/**
 * Usage events of the messenger, handed to the application's event log.
 */
public final class AnalyticsLogger {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    private AnalyticsLogger() {
    }

    public void onAppearanceSettingsOpened() {
        logEvent("appearance_settings_opened");
    }

    public static void logEvent(String name) {
        MyApplication.getInstance().logEvent(name, new Bundle());
    }

    public static void logDialogOpened() {
        logEvent("dialog_opened");
    }

    public static void logInvite() {
        logEvent("invite");
    }

    public static void logLikeEvent() {
        logEvent("like");
    }

    public static void logManualDownload() {
        logEvent("manual_download");
    }

    public static void logNightModeChange(boolean nightMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("night_mode", nightMode);
        MyApplication.getInstance().logEvent("night_mode_change", bundle);
    }

    public static void logRateDialog(Object rateListener) {
        logEvent("rate_dialog");
    }

    public static void logRateAccepted(Object action) {
        logEvent("rate_accepted");
    }

    public static void logRateDismissed(Object action) {
        logEvent("rate_dismissed");
    }

    public static void logSaveToGallery() {
        logEvent("save_to_gallery");
    }

    public static void logStreamOpen() {
        logEvent("stream_open");
    }

    public static void logSuggestedContactClick() {
        logEvent("suggested_contact_click");
    }

    public static void logTheme(String themeName) {
        Bundle bundle = new Bundle();
        bundle.putString("theme", themeName);
        MyApplication.getInstance().logEvent("theme", bundle);
    }

    public static void trackFileAttach() {
        logEvent("file_attach");
    }
}

package mobi.melteren.ott.logic.notifications;

/**
 * Launcher icon badge. Plain stand-in for the device feature: no badge library is served here, and
 * on Android 8+ the launcher takes its badge from the posted notifications, so there is nothing
 * more to redraw.
 */
public final class BadgeUtils {

    private BadgeUtils() {
    }

    public static void refreshBadge() {
    }
}

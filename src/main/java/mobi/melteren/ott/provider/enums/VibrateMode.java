package mobi.melteren.ott.provider.enums;

/**
 * Vibration setting of message notifications: none, a short, long or longer pattern, or the
 * system's default vibration.
 */
public enum VibrateMode {
    NO, SHORT, LONG, LONGER, APP_DEFAULT
}

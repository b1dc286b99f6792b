package mobi.melteren.ott.provider.enums;

import mobi.melteren.ott.location.constants.AlertMode;

/**
 * Vibration setting of message notifications: none, a short, long or longer pattern, or the
 * system's default vibration. Each is stored as its AlertMode code.
 */
public enum VibrateMode {
    NO(AlertMode.DISABLE), SHORT(AlertMode.SHORT), LONG(AlertMode.LONG), LONGER(AlertMode.ONLY_IF_SILENT),
    APP_DEFAULT(AlertMode.DEFAULT);

    private final int code;

    VibrateMode(int code) {
        this.code = code;
    }

    /**
     * The mode stored under this AlertMode code; null for an unknown code.
     */
    public static VibrateMode fromCode(int code) {
        for (VibrateMode mode : values()) {
            if (mode.code == code) return mode;
        }
        return null;
    }
}

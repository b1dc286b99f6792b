/*
 * Defines int codes for alert modes; values() returns a fresh copy ordered by code, from DISABLE 1
 * to ONLY_IF_SILENT 5.
 */
package mobi.melteren.ott.location.constants;

public final class AlertMode {
    public static final int DEFAULT = 2;
    public static final int DISABLE = 1;
    public static final int LONG = 4;
    public static final int ONLY_IF_SILENT = 5;
    public static final int SHORT = 3;
    private static final int[] VALUES = {DISABLE, DEFAULT, SHORT, LONG, ONLY_IF_SILENT};

    public static int[] values() {
        return VALUES.clone();
    }

    protected AlertMode() {
    }
}

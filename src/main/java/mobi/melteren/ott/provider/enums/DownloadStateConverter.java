/*
 * Turns a primitive ordinal into a DownloadState; ordinals outside 0 to 7 raise
 * IllegalArgumentException, and there is no null case.
 */
package mobi.melteren.ott.provider.enums;

public final class DownloadStateConverter {


    public static DownloadState fromOrdinal(int ordinal) {
        try {
            return DownloadState.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize downloadState");
        }
    }

}

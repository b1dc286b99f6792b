/*
 * Enumerates transfer states that serve both download and upload progress; values equal ordinals.
 */
package mobi.melteren.ott.provider.enums;

public enum DownloadState {
    DELETED(0), NOT_STARTED(1), ERROR(2), CANCEL(3), FINISHED(4), TRANSMITTING(5), COMPRESSING(6), COMPRESSING_ERROR(7);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }
}

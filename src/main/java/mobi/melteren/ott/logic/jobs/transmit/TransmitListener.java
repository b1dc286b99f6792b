package mobi.melteren.ott.logic.jobs.transmit;

/**
 * Hears the progress of one transfer: percent done, the amount as text ("1.2 MB / 3.4 MB") and
 * the transfer id.
 */
public interface TransmitListener {

    void onProgress(int percent, String text, long transferId);
}

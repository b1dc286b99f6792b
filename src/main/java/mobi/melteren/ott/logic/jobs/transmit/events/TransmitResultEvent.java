package mobi.melteren.ott.logic.jobs.transmit.events;

/**
 * Posted when a transfer job ended without success: the job's index, the error of its last failed
 * run (or null) and whether it was an upload of a secret file.
 */
public final class TransmitResultEvent {
    public final int transmitIndex;
    public final Exception error;
    public final boolean isSecret;

    public TransmitResultEvent(int transmitIndex, Exception error, boolean isSecret) {
        this.transmitIndex = transmitIndex;
        this.error = error;
        this.isSecret = isSecret;
    }
}

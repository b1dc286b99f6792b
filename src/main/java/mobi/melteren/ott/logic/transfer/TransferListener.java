package mobi.melteren.ott.logic.transfer;

/**
 * Callbacks of one file transfer (upload or download), in the order they can come: start,
 * progress, then a result (server ids of the stored file) and finish, or an error or cancel.
 */
public interface TransferListener {

    void onStart();

    void onProgress(int percent);

    /** Progress with the transfer's own data; most listeners need only onProgress. */
    default void onProgressData(int percent, Object data) {
    }

    /** The transfer failed: an exception, or the server's JSON answer. */
    void onError(int transferId, Object error);

    void onCancelled();

    void onResult(String downloadServerId, String uploadServerId, String cacheKey);

    void onFinished();
}

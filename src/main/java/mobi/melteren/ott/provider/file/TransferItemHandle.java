/*
 * Wraps a stored TransferItem and exposes some of its fields in converted form, parsing URI
 * strings and defaulting a null retry count to 0.
 */
package mobi.melteren.ott.provider.file;

import android.net.Uri;

public final class TransferItemHandle {
    public TransferItem item;

    public TransferItemHandle() {
    }

    public Long getFileSize() {
        return item.fileSize;
    }

    public Integer getRetryCount() {
        return item.retryCount == null ? 0 : item.retryCount;
    }

    public Uri getLocalUri() {
        return item.localUri != null ? Uri.parse(item.localUri) : null;
    }

    /**
     * Unboxes transferId, so a null id throws NullPointerException; every getter also needs item
     * to be set.
     */
    public long getTransferId() {
        return item.transferId;
    }

    public Uri getPreviewUri() {
        return item.previewUri != null ? Uri.parse(item.previewUri) : null;
    }

}

/*
 * Holds one file transfer record as public mutable fields, covering separate download and upload
 * states, audio playback state and retry counters, along with a builder that fills it. The two
 * state setters ignore null, so the states keep their NOT_STARTED defaults unless a real value is
 * given. build then checks the required fields. Equality compares the content fields one by one.
 */
package mobi.melteren.ott.provider.file;

import android.net.Uri;

import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.FileType;

public final class TransferItem {
    /**
     * URIs are kept as strings; TransferItemHandle parses them back into Uri objects.
     */
    public String localUri, previewUri;
    public int width, height;
    /**
     * Boxed id that stays null until assigned; TransferItemHandle.getTransferId unboxes it.
     */
    public Long transferId;
    /**
     * Key that TransferRepository.getOrInsert uses to find an existing record before it inserts a
     * new one.
     */
    public String cacheKey;
    public FileType fileType;
    public long fileSize = 0;
    public String remoteUrl;
    /**
     * Percentage; markFinished sets it to 100, and a NOT_STARTED reset by key sets it to 0.
     */
    public int progress = 0;
    public DownloadState downloadState = DownloadState.NOT_STARTED;
    public int playbackPosition;
    public Integer priority = 0;
    /**
     * Reuses DownloadState for the upload side.
     */
    public DownloadState uploadState = DownloadState.NOT_STARTED;
    public String fileName;
    /**
     * Boxed; TransferItemHandle.getRetryCount reads null as 0.
     */
    public Integer retryCount = 0;
    public int maxRetries = 2;
    public String threadId;
    public AudioState audioState;
    public String extraData;


    /**
     * Null is ignored rather than stored, which keeps the state non-null for build and for callers
     * that compare states.
     */
    public void setDownloadState(final DownloadState downloadState) {
        if (downloadState == null) return;
        this.downloadState = downloadState;
    }

    public void setUploadState(final DownloadState uploadState) {
        if (uploadState == null) return;
        this.uploadState = uploadState;
    }

    /**
     * Uses equals for strings and boxed values and identity for enums; retryCount and maxRetries
     * are not compared, so items that differ only in those fields are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TransferItem that = (TransferItem) o;
        //noinspection SimplifiableIfStatement
        if (fileSize != that.fileSize) return false;
        if (progress != that.progress) return false;
        if (playbackPosition != that.playbackPosition) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (transferId != null ? !transferId.equals(that.transferId) : that.transferId != null)
            return false;
        if (localUri != null ? !localUri.equals(that.localUri) : that.localUri != null)
            return false;
        if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null)
            return false;
        if (cacheKey != null ? !cacheKey.equals(that.cacheKey) : that.cacheKey != null)
            return false;
        if (fileType != that.fileType) return false;
        if (remoteUrl != null ? !remoteUrl.equals(that.remoteUrl) : that.remoteUrl != null)
            return false;
        if (previewUri != null ? !previewUri.equals(that.previewUri) : that.previewUri != null)
            return false;
        if (threadId != null ? !threadId.equals(that.threadId) : that.threadId != null)
            return false;
        if (priority != null ? !priority.equals(that.priority) : that.priority != null)
            return false;
        if (downloadState != that.downloadState) return false;
        if (uploadState != that.uploadState) return false;
        if (audioState != that.audioState) return false;
        return extraData != null ? extraData.equals(that.extraData) : that.extraData == null;
    }

    /**
     * Fills one TransferItem in place. Every setter returns the builder for chaining, and build
     * hands out that same instance, so setters called after build still change it.
     */
    public static final class TransferItemBuilder {
        public TransferItem transferItem = new TransferItem();

        public TransferItemBuilder() {
        }

        public TransferItemBuilder setLocalUri(String localUri) {
            transferItem.localUri = localUri;
            return this;
        }

        public TransferItemBuilder setFileName(String fileName) {
            transferItem.fileName = fileName;
            return this;
        }

        public TransferItemBuilder setFileType(FileType fileType) {
            transferItem.fileType = fileType;
            return this;
        }

        public TransferItemBuilder setRemoteUrl(String remoteUrl) {
            transferItem.remoteUrl = remoteUrl;
            return this;
        }

        public TransferItemBuilder setFileSize(long fileSize) {
            transferItem.fileSize = fileSize;
            return this;
        }

        /**
         * A null Uri leaves previewUri as it was instead of clearing it.
         */
        public TransferItemBuilder setPreviewUri(Uri previewUri) {
            if (previewUri != null) {
                transferItem.previewUri = previewUri.toString();
            }
            return this;
        }

        public TransferItemBuilder setPriority(int priority) {
            transferItem.priority = priority;
            return this;
        }

        /**
         * Delegates to the item's setter, so null keeps the current state.
         */
        public TransferItemBuilder setDownloadState(final DownloadState downloadState) {
            transferItem.setDownloadState(downloadState);
            return this;
        }

        public TransferItemBuilder setUploadState(final DownloadState uploadState) {
            transferItem.setUploadState(uploadState);
            return this;
        }

        public TransferItemBuilder setAudioState(final AudioState audioState) {
            transferItem.audioState = audioState;
            return this;
        }

        public TransferItemBuilder setPlaybackPosition(final int playbackPosition) {
            transferItem.playbackPosition = playbackPosition;
            return this;
        }

        public TransferItemBuilder setWidth(final int width) {
            transferItem.width = width;
            return this;
        }

        public TransferItemBuilder setHeight(final int height) {
            transferItem.height = height;
            return this;
        }

        /**
         * Overrides the default of 2.
         */
        public TransferItemBuilder setMaxRetries(final int maxRetries) {
            transferItem.maxRetries = maxRetries;
            return this;
        }

        /**
         * Requires remoteUrl and localUri; for example, a builder with only setRemoteUrl called
         * throws IllegalArgumentException. The two state checks fail only if the public item field
         * was set to null directly.
         */
        public TransferItem build() {
            if (transferItem.remoteUrl == null
                    || transferItem.localUri == null
                    || transferItem.downloadState == null
                    || transferItem.uploadState == null) {
                throw new IllegalArgumentException("file must not be null");
            }
            return transferItem;
        }
    }


}

/*
 * Carries the parameters of one transfer request as public fields set by the constructor. Unlike
 * TransferItem, it keeps URIs as Uri objects and adds a caption and a MIME type.
 */
package mobi.melteren.ott.provider.file;

import android.net.Uri;

import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.FileType;

public final class TransferRequest {
    public String caption;
    public Uri sourceUri;
    public String fileName;
    public String remoteUrl;
    public FileType fileType;
    public long fileSize;
    public String mimeType;
    public Uri previewUri;
    private long reserved;
    public int priority;
    public DownloadState uploadState;
    public DownloadState downloadState;
    public AudioState audioState;
    public int playbackPosition;

    /**
     * Argument order differs from field order: mimeType comes second and caption fifth, ahead of
     * fileSize.
     */
    public TransferRequest(Uri sourceUri, String mimeType, String fileName, FileType fileType, String caption, long fileSize, Uri previewUri,
                           String remoteUrl, int priority, final DownloadState downloadState,
                           final DownloadState uploadState, final AudioState audioState, final int playbackPosition) {
        this.sourceUri = sourceUri;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.caption = caption;
        this.remoteUrl = remoteUrl;
        this.fileType = fileType;
        this.fileSize = fileSize;
        // reserved has no getter or setter, and the constructor fixes it at 0.
        this.reserved = 0;
        this.previewUri = previewUri;
        this.priority = priority;
        this.downloadState = downloadState;
        this.uploadState = uploadState;
        this.audioState = audioState;
        this.playbackPosition = playbackPosition;
    }


}

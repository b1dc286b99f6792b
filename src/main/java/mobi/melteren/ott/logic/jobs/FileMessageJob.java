package mobi.melteren.ott.logic.jobs;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;

/**
 * The file side of a file message: the transfer row its file is uploaded from, and what is read
 * from a media file.
 */
public final class FileMessageJob {

    /**
     * Stores the transfer row of a file to send and gives its id: the file is here (downloaded), its
     * upload not started. A voice or video message keeps its duration as the row's priority, as
     * received ones do.
     */
    public static long sendFileMessage(File file, String fileName, boolean encrypted, boolean upload, int duration, String localPath, FileType fileType, int width, int height, long delay) {
        TransferItem item = new TransferItem.TransferItemBuilder()
                .setLocalUri(Uri.fromFile(new File(localPath)).toString())
                .setRemoteUrl("")
                .setFileName(fileName)
                .setFileType(fileType)
                .setFileSize(file.length())
                .setPriority(duration)
                .setWidth(width)
                .setHeight(height)
                .setDownloadState(DownloadState.FINISHED)
                .build();
        return TransferRepository.getOrInsert(item);
    }

    /**
     * A sent video whose row still holds the mark 2 in its duration slot (the row's priority) gets
     * the length read from its file, which clears the mark.
     */
    public static void updateEncryptedFlag(long transferId, String path) {
        TransferItem item = TransferRepository.dao.getById(transferId).item;
        item.priority = getMediaDuration(Uri.parse(path).getPath());
        TransferRepository.dao.update(item);
    }

    /** The media file's length in milliseconds, 0 when it cannot be read. */
    public static int getMediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            Logger.logException(e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
    }
}

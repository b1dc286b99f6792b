package mobi.melteren.ott.logic.jobs.transmit;

import android.net.Uri;

import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * What a media message shows: the downloaded picture itself (images and GIFs), else its preview
 * once that is there, else nothing yet (the message offers its download instead).
 */
public final class TransmitRequestFactory {

    /**
     * fileState/filePath are the file's download state and local path, previewState/previewPath
     * the preview's; transferId is the transfer row the message's file is stored under.
     */
    public static Uri getMediaUri(EventType eventType, DownloadState fileState, DownloadState previewState, String filePath, String previewPath, long transferId) {
        if (fileState == DownloadState.FINISHED && filePath != null && (eventType == EventType.IMAGE || eventType == EventType.GIF)) {
            return Uri.parse(filePath);
        }
        if (previewState == DownloadState.FINISHED && previewPath != null) {
            return Uri.parse(previewPath);
        }
        return null;
    }
}

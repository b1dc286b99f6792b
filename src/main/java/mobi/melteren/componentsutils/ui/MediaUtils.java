/*
 * Reports whether a media file has an audio track by reading MediaMetadataRetriever's has-audio
 * key from the path part of the given URI string.
 */
package mobi.melteren.componentsutils.ui;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

public final class MediaUtils {

    public static boolean checkMediaFlag(String path) {

        try {
            Uri audioUri = Uri.parse(path);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(audioUri.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            if (value != null) {
                if (value.equals("yes")) {
                    return value.equals("yes");
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (final Exception e) {
            return true;
        }

    }
}

/*
 * Makes scaled bitmaps from a video file or an image file, and writes bitmaps to disk as JPEG.
 * Both thumbnail methods compute a target size that keeps the source's aspect ratio with the
 * longer side fixed, at 512 pixels for video and 256 for images. They then pass that size to
 * ThumbnailUtils.extractThumbnail. Both are static synchronized, so concurrent calls to either one
 * run one at a time, locked on the class.
 */
package mobi.melteren.componentsutils.useragent.thumbnail;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.BitmapFactory;

public final class ThumbnailHelper {
    /**
     * Creates a thumbnail of the video at the given path, scaled so that its
     * longer side is 512 pixels.
     *
     * @param thumbnailSavePath path of the video
     * @return bitmap
     */


    public static synchronized Bitmap getVideoThumbnail(String thumbnailSavePath) {

        // The result can be null when no frame can be read, and null is then returned.
        final Bitmap thumbnail = ThumbnailUtils
                .createVideoThumbnail(thumbnailSavePath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null) {
            return null;
        }

        final int THUMBNAIL_SIZE = 512;
        final int height;
        final int width;

        // Portrait sources fix the height; landscape and square sources fix the width. Example: a
        // 1920x1080 frame gives width 512 and height 512*1080/1920 = 288.
        if (thumbnail.getWidth() < thumbnail.getHeight()) {
            height = THUMBNAIL_SIZE;
            width = THUMBNAIL_SIZE * thumbnail.getWidth() / thumbnail.getHeight();
        } else {
            width = THUMBNAIL_SIZE;
            height = THUMBNAIL_SIZE * thumbnail.getHeight() / thumbnail.getWidth();
        }
        return ThumbnailUtils.extractThumbnail(thumbnail, width, height);
    }


    public static synchronized Bitmap getImageThumbnail(String thumbnailSavePath) throws IOException {
        final Bitmap thumbnail = BitmapFactory.decodeFile(thumbnailSavePath);
        // Unlike the video method, a failed decode is reported as an IOException instead of a null
        // return.
        if (thumbnail == null) {
            throw new IOException("Cannot decode image: " + thumbnailSavePath);
        }
        final int THUMBNAIL_SIZE = 256;
        final int height;
        final int width;

        // Example: a 600x800 image gives height 256 and width 256*600/800 = 192; a square image
        // gives 256x256.
        if (thumbnail.getWidth() < thumbnail.getHeight()) {
            height = THUMBNAIL_SIZE;
            width = THUMBNAIL_SIZE * thumbnail.getWidth() / thumbnail.getHeight();
        } else {
            width = THUMBNAIL_SIZE;
            height = THUMBNAIL_SIZE * thumbnail.getHeight() / thumbnail.getWidth();
        }
        return ThumbnailUtils.extractThumbnail(thumbnail, width, height);
    }


    /**
     * Writes at JPEG quality 60 and replaces any existing file at the path; FileOutputStream
     * throws if the path cannot be opened.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        out.close();
    }
}

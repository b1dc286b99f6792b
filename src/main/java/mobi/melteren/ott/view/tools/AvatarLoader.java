package mobi.melteren.ott.view.tools;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.model.GlideUrl;

import jp.wasabeef.glide.transformations.BlurTransformation;
import mobi.melteren.ott.provider.enums.DownloadState;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;

/**
 * Shows avatars: the picture when there is one, else the first letter of the name on a coloured
 * disc.
 */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    /**
     * image is a picture's path or URL, or the name whose letter stands in for it; color paints
     * the disc.
     */
    public static void load(RoundAvatarImageView view, String image, int color) {
        view.setBackgroundColor(color);
        if (image != null && (image.contains("/") || image.contains(":"))) {
            view.setImage(image);
        } else {
            view.setImageDrawable(null);
            view.setName(image);
        }
    }

    public static GlideUrl toGlideUrl(String url) {
        return new GlideUrl(url);
    }

    /**
     * A media preview is shown blurred until its file is downloaded (state FINISHED with a local
     * path); then no transformation (null) applies.
     */
    public static Transformation<Bitmap> createTransformation(DownloadState fileState, String filePath, String previewPath) {
        if (fileState == DownloadState.FINISHED && filePath != null) {
            return null;
        }
        return new BlurTransformation(10);
    }
}

package mobi.melteren.ott.view.tools;

import com.bumptech.glide.load.model.GlideUrl;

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
}

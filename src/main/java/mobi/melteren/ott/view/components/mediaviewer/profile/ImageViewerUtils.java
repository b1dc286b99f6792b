package mobi.melteren.ott.view.components.mediaviewer.profile;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.ott.view.tools.ResourceUtils;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The image viewers' shared steps: loading the zoomable image, the "n / count" title and their
 * messages.
 */
final class ImageViewerUtils {

    private ImageViewerUtils() {
    }

    /**
     * Loads mediaPath into imageView, thumbnailPath shown first, the wheel turning until the image
     * is there; the image zooms, and a tap on it goes to onTap.
     */
    static void loadImage(ImageView imageView, ProgressWheel progressWheel, PhotoViewAttacher.OnPhotoTapListener onTap, String mediaPath, String thumbnailPath) {
        final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setOnPhotoTapListener(onTap);
        progressWheel.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext()).load(mediaPath)
                .thumbnail(Glide.with(imageView.getContext()).load(thumbnailPath))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressWheel.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressWheel.setVisibility(View.GONE);
                        attacher.update();
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * "2 / 5" for the second of five pages; no title without pages.
     */
    static void updateTitle(Toolbar toolbar, int count, int position) {
        toolbar.setTitle(count > 0 ? (position + 1) + " / " + count : "");
    }

    static void showMessage(Activity activity, int messageRes) {
        activity.runOnUiThread(() -> Toast.makeText(activity, ResourceUtils.getString(messageRes), Toast.LENGTH_SHORT).show());
    }

    static void showErrorMessage(Activity activity, String message) {
        activity.runOnUiThread(() -> DialogUtils.showError(activity, message));
    }
}

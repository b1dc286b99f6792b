/*
 * Loads a center-cropped thumbnail for a message bubble with Glide and, once it arrives, fits the
 * bubble's views to the message's media size. The request size comes from ImagePathUtils' fixed
 * width and height, scaled to the maximum bubble image width. The image URI is built from the
 * item's location pair. loadImageThumbnail works out the size and paths and hands them to
 * loadImageInto, which starts the request. The listener from createLoadListener runs after the
 * load: on success it hides the progress wheel and action button and resizes the thumbnail,
 * caption and overlay.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.conversation.holders.StringPair;
import mobi.melteren.ott.view.tools.ImagePathUtils;

public final class ImageMessageLoader {

    public static void loadImageThumbnail(ConversationItem conversationItem,
                                           ImageButton actionButton,
                                           ProgressWheel progressWheel,
                                           ImageView imageView,
                                           View viewOverlay,
                                           View textView) {
        // The size is worked out again on every call, from the application context and not from
        // the caller's views, so each thumbnail request asks for the same box.
        Point size = ViewUtils.scaleToFit((int) ViewUtils.getMaxImageWidth(MyApplication.getContext()), ImagePathUtils.getMapWidth(), ImagePathUtils.getMapHeight());
        // first and second of this pair are passed in that order to ImagePathUtils.getImageUri.
        StringPair paths = conversationItem.getLocation();
        // The listener holds these same views, so the resize and hide steps act on the views that
        // were bound when the request started.
        loadImageInto(imageView, MyApplication.getContext(), size, paths, createLoadListener(conversationItem, actionButton, progressWheel, imageView, viewOverlay, textView));
    }

    private static void loadImageInto(ImageView imageView,
                                      Context context,
                                      Point size,
                                      StringPair imagePaths,
                                      final com.bumptech.glide.request.RequestListener<Drawable> loadListener) {
        Uri imageUri = Uri.parse(ImagePathUtils.getImageUri(imagePaths.first, imagePaths.second));
        // Clearing the bitmap first keeps the view from showing its earlier image while the new
        // request runs.
        imageView.setImageBitmap(null);
        // override makes Glide decode to size.x by size.y, and centerCrop fills that box. The
        // listener runs before Glide sets the result into imageView.
        Glide.with(context)
                .load(imageUri)
                .centerCrop()
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(size.x, size.y))
                .listener(loadListener)
                .into(imageView);
    }

    private static com.bumptech.glide.request.RequestListener<Drawable> createLoadListener(ConversationItem conversationItem,
                                                                       ImageButton actionButton,
                                                                       ProgressWheel progressWheel,
                                                                       ImageView imageView,
                                                                       final View placeholder,
                                                                       final View caption) {
        // Both callbacks return false, so Glide still does its normal work: it sets the drawable
        // on success and its error handling runs on failure. On failure the progress wheel and
        // action button keep their visibility.
        return new com.bumptech.glide.request.RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // viewOverlay arrives here as placeholder and textView as caption. resizeToMedia
                // treats them as the duration gradient view and the caption spacer, sized from the
                // item's own width and height.
                MessageViewHelper.setViewsVisibility(View.GONE, progressWheel, actionButton);
                MessageViewHelper.resizeToMedia(conversationItem, imageView, caption, placeholder);
                return false;
            }
        };
    }
}

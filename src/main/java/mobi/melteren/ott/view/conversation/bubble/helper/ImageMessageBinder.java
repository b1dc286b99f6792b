/*
 * Sizes and fills an image bubble. A preview size comes from the item's span values and the
 * sticker unit size, and the image view's layout is set to 1.4 times that size. If the sticker
 * download has finished, Glide loads the image; otherwise a DownloadStickerPackJob is queued. When
 * an outgoing item fails to load, its stored sticker download state is reset to NOT_STARTED on a
 * separate thread.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.sticker.download.DownloadStickerPackJob;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.StickerDownloadState;
import mobi.melteren.ott.provider.stickers.StickerDaoHelper;
import mobi.melteren.ott.view.components.ProgressWheel;

import mobi.melteren.componentsutils.useragent.ViewUtils;

/**
 * Binds image-message views: size, thumbnail loading, and download triggers.
 */
public final class ImageMessageBinder {

    public static void bindImageMessage(
            ConversationItem cItem,
            ImageView mediaImageView,
            ProgressWheel progressWheel) {
        Context context = MyApplication.getAppContext();
        // The unit size is truncated to int before any multiplication, so fractions are lost
        // before scaling.
        int unitSize = (int) ViewUtils.getStickerUnitSize(context);
        int mediaWidth = cItem.getHorSpan();
        int mediaHeight = cItem.getVerSpan();
        int mediaDuration = cItem.getViewMultiplier();
        int previewWidth;

        // Zero dimensions fall back to one unit. Example: unit 40, height 2, width 3, duration 0
        // gives previewWidth 120 and previewHeight 80.
        if (mediaWidth != 0) {
            previewWidth = mediaWidth * unitSize;
        } else {
            previewWidth = unitSize;
        }
        if (mediaHeight != 0) {
            unitSize *= mediaHeight;
        }
        // Duration scales both sides by the same factor; zero or negative leaves them unscaled.
        if (mediaDuration > 0) {
            previewWidth *= mediaDuration;
        }
        // unitSize was already multiplied by the height span above, so the height ends up as unit
        // times height span times duration. Example: unit 40, height 2, duration 3 gives 240.
        int previewHeight = mediaDuration > 0 ? unitSize * mediaDuration : unitSize;

        ViewGroup.LayoutParams layoutParams = mediaImageView.getLayoutParams();
        // The layout is 1.4 times the preview size. Example: a 120 by 80 preview gives a 168 by
        // 112 view.
        layoutParams.height = (int) (previewHeight * 2 * 0.7);
        layoutParams.width = (int) (previewWidth * 2 * 0.7);
        // Cleared first so an earlier bitmap does not stay visible while loading or while the
        // download is pending.
        mediaImageView.setImageBitmap(null);

        if (cItem.getStickerDownloadState() == StickerDownloadState.FINISHED) {
            // The decode size passed to Glide is the preview size, not the 1.4 times larger layout
            // size.
            loadThumbnail(context, cItem, previewHeight, previewWidth, mediaImageView, progressWheel);
        } else {
            requestDownload(cItem);
        }
    }

    private static void requestDownload(ConversationItem cItem) {
        String url = cItem.isOutgoing()
                ? AppPrefSetting.getInstance().getUserId()
                : cItem.conversation.peerUserId;
        // The job is keyed only by package id, and each bind of an unfinished item queues another
        // job in the background.
        DownloadStickerPackJob job = new DownloadStickerPackJob(cItem.getPackageId());
        MyApplication.getJobManager().addJobInBackground(job);
    }

    private static void loadThumbnail(
            Context context,
            ConversationItem cItem,
            int previewHeight,
            int previewWidth,
            ImageView mediaImageView,
            ProgressWheel transmitProgress) {
        com.bumptech.glide.request.RequestListener requestListener = new com.bumptech.glide.request.RequestListener() {
            @Override
            public final boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                // Only outgoing items whose state is not already NOT_STARTED are reset; incoming
                // failures leave the stored state alone. The write runs off the UI thread.
                if (cItem.isOutgoing() && cItem.getStickerDownloadState() != StickerDownloadState.NOT_STARTED) {
                    new Thread(() -> markNotStarted(cItem)).start();
                }
                // Returning false lets Glide continue its normal failure handling on the target.
                return false;
            }

            private static void markNotStarted(ConversationItem cItem) {
                // The state is stored under the conversation's stickerId.
                StickerDaoHelper.setDownloadState(cItem.conversation.stickerId, StickerDownloadState.NOT_STARTED);
            }

            @Override
            public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // The progress wheel is hidden only on success; after a failure it keeps its
                // current visibility.
                transmitProgress.setVisibility(View.GONE);
                // Returning false lets Glide set the loaded drawable on the image view itself.
                return false;
            }
        };

        Glide.with(context)
                .load(cItem.getOriginalUri())
                .listener((com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>) requestListener)
                .apply(new com.bumptech.glide.request.RequestOptions().override(previewWidth, previewHeight))
                .centerCrop()
                .into(mediaImageView);
    }
}

package mobi.melteren.ott.view.conversation.bubble.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.engine.GlideException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.sticker.download.DownloadJob;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.StickerDownloadState;
import mobi.melteren.ott.provider.media.DBCacheFileMediaManager;
import mobi.melteren.ott.view.components.ProgressWheel;

import mobi.melteren.componentsutils.useragent.ViewUtils;

/**
 * Binds image-message views: size, thumbnail loading, and download triggers.
 */
public final class ImageMessageBinder {

    /**
     * Sizes the image view from the item's width, height and duration values scaled by the sticker
     * unit, then loads it or queues a download.
     */
    public static void bindImageMessage(
            ConversationItem cItem,
            ImageView mediaImageView,
            ProgressWheel progressWheel) {
        Context context = MyApplication.getAppContext();
        int unitSize = (int) ViewUtils.getStickerUnitSize(context);
        int mediaWidth = cItem.getMediaWidth();
        int mediaHeight = cItem.getMediaHeight();
        int mediaDuration = cItem.getMediaDuration();
        int previewWidth;

        // Zero dimensions fall back to one unit. Example: unit 40, height 2, width 3, duration 0
        // gives previewWidth 80 and previewHeight 120.
        if (mediaHeight != 0) {
            previewWidth = mediaHeight * unitSize;
        } else {
            previewWidth = unitSize;
        }
        if (mediaWidth != 0) {
            unitSize *= mediaWidth;
        }
        // A positive duration multiplies both preview sides equally.
        if (mediaDuration > 0) {
            previewWidth *= mediaDuration;
        }
        int previewHeight = mediaDuration > 0 ? unitSize * mediaDuration : unitSize;

        ViewGroup.LayoutParams layoutParams = mediaImageView.getLayoutParams();
        // The layout is 1.4 times the preview size, truncated; example 120 becomes 168. The
        // request itself uses the unscaled preview size.
        layoutParams.height = (int) (previewHeight * 2 * 0.7);
        layoutParams.width = (int) (previewWidth * 2 * 0.7);
        // Clears the recycled image so the old picture does not show while loading.
        mediaImageView.setImageBitmap(null);

        // Anything other than FINISHED queues a download job on every bind.
        if (cItem.getMediaKind() == StickerDownloadState.FINISHED) {
            loadThumbnail(context, cItem, previewHeight, previewWidth, mediaImageView, progressWheel);
        } else {
            requestDownload(cItem);
        }
    }

    private static void requestDownload(ConversationItem cItem) {
        // Outgoing items use the current user's id, incoming ones the sender id.
        String url = cItem.isOutgoing()
                ? AppPrefSetting.getInstance().getUserId()
                : cItem.conversation.senderId;
        DownloadJob job = new DownloadJob(url, cItem.conversation.mediaId);
        MyApplication.getJobManager().addJobInBackground(job);
    }

    private static void loadThumbnail(
            Context context,
            ConversationItem cItem,
            int previewHeight,
            int previewWidth,
            ImageView mediaImageView,
            ProgressWheel transmitProgress) {
        com.bumptech.glide.f.f requestListener = new com.bumptech.glide.f.f() {
            @Override
            public final boolean a(GlideException e) {
                // On load failure, an outgoing item not already NOT_STARTED is reset in the
                // database on a new thread, so the next bind takes the download path.
                if (cItem.isOutgoing() && cItem.getMediaKind() != StickerDownloadState.NOT_STARTED) {
                    new Thread(() -> markNotStarted(cItem)).start();
                }
                // Returning false lets the library continue its normal failure and success
                // handling.
                return false;
            }

            private static void markNotStarted(ConversationItem cItem) {
                DBCacheFileMediaManager.updateDownloadState(cItem.conversation.mediaId, StickerDownloadState.NOT_STARTED);
            }

            @Override
            public final boolean a(Object resource) {
                // Hides the progress wheel once the image has arrived.
                transmitProgress.setVisibility(View.GONE);
                return false;
            }
        };

        c_2.b(context)
                .a(cItem.getMediaCaption())
                .a(requestListener)
                .a(new com.bumptech.glide.f.g().b(previewWidth, previewHeight))
                .a()
                .a(mediaImageView);
    }
}

/*
 * Binds an image message bubble and loads the picture with Glide. The constructor sizes the image,
 * background and gradient views as a square of the device image size. Each bind resizes those
 * views to the media and resolves the image URI from the transfer state and file data. It then
 * clears the old bitmap and asks Glide for a target size. That size comes from the item's
 * dimensions and, when the inherited showSize flag is set, from a fixed-size preference. Caption,
 * status icon, transfer progress and background follow.
 */
package mobi.melteren.ott.view.conversation.holder.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.transmit.TransmitRequestFactory;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.event.base.TransferEventHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.TransferProgressHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;

/**
 * ViewHolder for sent/received image messages.
 */
public final class ImageBubbleViewHolder extends TransferEventHolder {

    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException for any ListItem that is not a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public ImageBubbleViewHolder(final Activity activity,
                                 int conversationType,
                                 LayoutInflater inflater,
                                 ViewGroup parent,
                                 boolean isSender,
                                 ChatCallbacks listener) {
        super(activity, inflater, parent, conversationType, listener, null, isSender);

        int imageSize = (int) ViewUtils.getImageSize(MyApplication.getContext());
        // Initial square layout, set before any item is bound; each bind then calls resizeToMedia
        // on the same views.
        MessageViewHelper.applyImageSize(isSender, contentImageView, balloonBackgroundView, bottomGradientView, imageSize, imageSize);

    }

    @Override
    public final void bindViewModel(ConversationItem item) {
        super.bindViewModel(item);

        if (showSize) {
            Context context = MyApplication.getContext();
            int imageSize = (int) ViewUtils.getImageSize(MyApplication.getContext());
            int width = item.getWidth();
            int height = item.getHeight();
            MessageViewHelper.resizeToMedia(item, contentImageView, balloonBackgroundView, bottomGradientView);
            // Source chosen by TransmitRequestFactory from the event type, both transfer states,
            // the local path, the remote URL and the unread count.
            Uri uri = TransmitRequestFactory.getMediaUri(item.conversation.eventType, item.getDownloadState(), item.getUploadState(),
                    item.getFilePath(), item.getFileUrl(), item.getUnreadCount());
            // Clears the bitmap left from the previous item, so the recycled view shows nothing
            // until Glide delivers the new image.
            contentImageView.setImageBitmap(null);
            com.bumptech.glide.request.RequestOptions options;
            // Zero or negative dimensions fall to the else branch, which asks for a square; for
            // example, width 0 gives override(imageSize, imageSize).
            if (width > 0 && height > 0) {
                // Follow the image's own proportions unless a fixed size is set
                boolean scaleToImage = !AppPrefSetting.getInstance().isFixedImageSizeEnabled();
                Point point = null;
                // point stays null when the fixed size is on, and the ternaries below read point.x
                // and point.y only when scaleToImage is true, so that null is never dereferenced.
                if (scaleToImage) {
                    point = ViewUtils.scaleToFit(imageSize, width, height);
                }
                // With the fixed-size preference on, the request is always imageSize by imageSize,
                // whatever the image's proportions.
                options = new com.bumptech.glide.request.RequestOptions().override(scaleToImage ? point.x : imageSize,
                        scaleToImage ? point.y : imageSize);
            } else {
                options = new com.bumptech.glide.request.RequestOptions().override(imageSize, imageSize);
            }
            Glide.with(context).load(uri).centerCrop().apply(options).into(contentImageView);
        } else {
            // Without showSize the fixed-size preference is not read: known dimensions are always
            // scaled with scaleToFit.
            Context context = MyApplication.getContext();
            int imageSize = (int) ViewUtils.getImageSize(MyApplication.getContext());
            int width = item.getWidth();
            int height = item.getHeight();
            Uri uri = TransmitRequestFactory.getMediaUri(item.conversation.eventType, item.getDownloadState(), item.getUploadState(),
                    item.getFilePath(), item.getFileUrl(), item.getUnreadCount());
            contentImageView.setImageBitmap(null);
            com.bumptech.glide.request.RequestOptions options;
            if (width > 0 && height > 0) {
                Point point = ViewUtils.scaleToFit(imageSize, width, height);
                options = new com.bumptech.glide.request.RequestOptions().override(point.x, point.y);
            } else {
                options = new com.bumptech.glide.request.RequestOptions().fitCenter().override(imageSize, imageSize);
            }
            // This branch resizes the views after preparing the URI and options, while the
            // showSize branch resizes first; in both branches the resize happens before the Glide
            // request.
            MessageViewHelper.resizeToMedia(item, contentImageView, balloonBackgroundView, bottomGradientView);
            Glide.with(context).load(uri).centerCrop().apply(options).into(contentImageView);
        }

        MessageViewHelper.setTextOrHide(item.conversation.event, captionTextView);
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);
        TransferProgressHelper.updateTransferProgress(item, actionImageView, progressTextView, waitingDownloadView,
                progressWheel, createProgressListener());

        applyBubbleBackground(item, balloonBackgroundView);
    }
}

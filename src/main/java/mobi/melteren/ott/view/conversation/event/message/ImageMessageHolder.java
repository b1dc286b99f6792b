/*
 * Loads an image message thumbnail with Glide and binds its caption, transfer progress and bubble.
 * The constructor sizes the content image, bubble and gradient to a square of the device thumb
 * size. Each bind clears the old bitmap, works out a media URI and a pixel override, starts the
 * load, then updates the caption, progress and background and finally resizes the views to the
 * item's media. The inherited allowEdit flag selects one of two loading paths: one honours the
 * square-thumbnail preference and an optional transformation, the other always keeps the aspect
 * ratio and lets TransferProgressHelper add options by download state.
 */
package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.transmit.TransmitRequestFactory;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.TransferProgressHelper;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;
import mobi.melteren.ott.view.tools.AvatarLoader;

public final class ImageMessageHolder extends ConversationMessageViewHolder {

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public ImageMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
        // The thumb size is truncated toward zero by the int cast, so a value of 240.7 becomes
        // 240.
        final int thumbSize = (int) ViewUtils.getThumbSize(MyApplication.getContext());
        MessageViewHelper.applyImageSize(isMain, contentImageView, balloonBackgroundView, bottomGradientView, thumbSize, thumbSize);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        Point scaledSize = null;
        if (allowEdit) {
            ImageView imageView = this.contentImageView;
            Context context = MyApplication.getContext();
            int thumbSize = (int) ViewUtils.getThumbSize(MyApplication.getContext());
            DownloadState downloadState = conversationItem.getDownloadState();
            // mediaUrl holds the file path and mediaPath the file URL; both are passed in this
            // order to getMediaUri and createTransformation, and the URI checks below compare
            // against the file path.
            String mediaUrl = conversationItem.getFilePath();
            String mediaPath = conversationItem.getFileUrl();
            Uri uri = TransmitRequestFactory.getMediaUri(conversationItem.conversation.eventType, downloadState, conversationItem.getUploadState(), mediaUrl, mediaPath, conversationItem.getUnreadCount());
            int height = conversationItem.getHeight();
            int width = conversationItem.getWidth();
            Transformation<Bitmap> transformation = AvatarLoader.createTransformation(downloadState, mediaUrl, mediaPath);
            // Clearing the bitmap first keeps a previously bound image from showing while Glide
            // loads the new one.
            imageView.setImageBitmap(null);
            com.bumptech.glide.request.RequestOptions requestOptions;
            // Zero or negative dimensions mean the item has no known size, so the load falls back
            // to a square override of thumbSize by thumbSize.
            if (width > 0 && height > 0) {
                boolean scaled = !AppPrefSetting.getInstance().isSquareThumbnails();
                if (scaled) {
                    // scaledSize is assigned only when scaling, and the conditionals below read it
                    // only in that case; with square thumbnails on, an item of 1200 by 600 still
                    // loads at thumbSize by thumbSize, for example 240 by 240.
                    scaledSize = ViewUtils.scaleToFit(thumbSize, width, height);
                }
                requestOptions = new com.bumptech.glide.request.RequestOptions().override(scaled ? scaledSize.x : thumbSize, scaled ? scaledSize.y : thumbSize);
                // The transformation is skipped when the image is loaded from the media URL itself
                if (transformation != null && uri != null && !uri.toString().equals(mediaUrl)) {
                    requestOptions.transform(transformation);
                }
            } else {
                requestOptions = new com.bumptech.glide.request.RequestOptions().override(thumbSize, thumbSize);
                if (transformation != null && uri != null && !uri.toString().equals(mediaUrl)) {
                    requestOptions.transform(transformation);
                }
            }
            Glide.with(context).load(uri).centerCrop().apply(requestOptions).into(imageView);
        } else {
            ImageView imageView = this.contentImageView;
            Context context = MyApplication.getContext();
            int thumbSize = (int) ViewUtils.getThumbSize(MyApplication.getContext());
            DownloadState downloadState = conversationItem.getDownloadState();
            Uri uri = TransmitRequestFactory.getMediaUri(conversationItem.conversation.eventType, downloadState, conversationItem.getUploadState(), conversationItem.getFilePath(), conversationItem.getFileUrl(), conversationItem.getUnreadCount());
            imageView.setImageBitmap(null);
            int width = conversationItem.getWidth();
            int height = conversationItem.getHeight();
            com.bumptech.glide.request.RequestOptions requestOptions;
            if (width > 0 && height > 0) {
                // In this path the aspect ratio is always kept when dimensions are known, whatever
                // the square-thumbnail preference says.
                Point fittedSize = ViewUtils.scaleToFit(thumbSize, width, height);
                requestOptions = new com.bumptech.glide.request.RequestOptions().override(fittedSize.x, fittedSize.y);
                // TransferProgressHelper adds its own options based on the download state before
                // the load starts.
                TransferProgressHelper.applyImageLoadOptions(conversationItem, downloadState, requestOptions);
            } else {
                // Unknown dimensions give a square override, with fitCenter added to the options.
                requestOptions = new com.bumptech.glide.request.RequestOptions().fitCenter().override(thumbSize, thumbSize);
                TransferProgressHelper.applyImageLoadOptions(conversationItem, downloadState, requestOptions);
            }
            Glide.with(context).load(uri).centerCrop().apply(requestOptions).into(imageView);
        }
        // From here on both paths share the same steps: the caption, transfer progress with a
        // listener from createProgressListener, the bubble background, and a per-item resize that
        // follows the fixed square set in the constructor.
        MessageViewHelper.setTextOrHide(conversationItem.conversation.event, captionTextView);
        TransferProgressHelper.updateTransferProgress(conversationItem, actionImageView, progressTextView, waitingDownloadView, progressWheel, createProgressListener());
        applyBubbleBackground(conversationItem, balloonBackgroundView);
        MessageViewHelper.resizeToMedia(conversationItem, contentImageView, balloonBackgroundView, bottomGradientView);
    }
}

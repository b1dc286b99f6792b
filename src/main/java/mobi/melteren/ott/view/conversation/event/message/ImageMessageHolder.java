package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.l;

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

/**
 * Image message row; loads a thumbnail with Glide, sized from the media dimensions when known.
 */
public final class ImageMessageHolder extends ConversationMessageViewHolder {

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public ImageMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
        final int thumbSize = (int) ViewUtils.getThumbSize(MyApplication.getContext());
        // Initial square layout; resizeToMedia at the end of bind adjusts it to the item.
        MessageViewHelper.applyImageSize(isMain, contentImageView, balloonBackgroundView, bottomGradientView, thumbSize, thumbSize);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        Point scaledSize = null;
        // With showSize on, square thumbnails can be forced by a preference; with it off, known
        // dimensions are always scaled to fit.
        if (showSize) {
            ImageView imageView = this.contentImageView;
            Context context = MyApplication.getContext();
            int thumbSize = (int) ViewUtils.getThumbSize(MyApplication.getContext());
            DownloadState downloadState = conversationItem.getDownloadState();
            String mediaUrl = conversationItem.getMediaUrl();
            String mediaPath = conversationItem.getMediaPath();
            Uri uri = TransmitRequestFactory.getContentUri(conversationItem.conversation.eventType, downloadState, conversationItem.getMediaInfo(), mediaUrl, mediaPath, conversationItem.getMediaKey());
            int height = conversationItem.getMediaHeight();
            int width = conversationItem.getMediaWidth();
            l<Bitmap> transformation = AvatarLoader.getTransformation(downloadState, mediaUrl, mediaPath);
            // Clears the old bitmap so a recycled row does not show the previous image while Glide
            // loads.
            imageView.setImageBitmap(null);
            com.bumptech.glide.f.g requestOptions;
            // Width or height of zero or less means unknown dimensions, so the square thumbSize is
            // requested instead.
            if (width > 0 && height > 0) {
                boolean scaled = !AppPrefSetting.getInstance().isSquareThumbnails();
                if (scaled) {
                    // scaledSize is set only when scaled is true, and is read only in that case
                    // below.
                    scaledSize = ViewUtils.scaleToFit(thumbSize, width, height);
                }
                requestOptions = new com.bumptech.glide.f.g().b(scaled ? scaledSize.x : thumbSize, scaled ? scaledSize.y : thumbSize);
                // The transformation is skipped when the image is loaded from the media URL itself
                if (transformation != null && uri != null && !uri.toString().equals(mediaUrl)) {
                    requestOptions.a(transformation, true);
                }
            } else {
                requestOptions = new com.bumptech.glide.f.g().b(thumbSize, thumbSize);
                if (transformation != null && uri != null && !uri.toString().equals(mediaUrl)) {
                    requestOptions.a(transformation, true);
                }
            }
            c_2.b(context).a(uri).a().a(requestOptions).a(imageView);
        } else {
            ImageView imageView = this.contentImageView;
            Context context = MyApplication.getContext();
            int thumbSize = (int) ViewUtils.getThumbSize(MyApplication.getContext());
            DownloadState downloadState = conversationItem.getDownloadState();
            Uri uri = TransmitRequestFactory.getContentUri(conversationItem.conversation.eventType, downloadState, conversationItem.getMediaInfo(), conversationItem.getMediaUrl(), conversationItem.getMediaPath(), conversationItem.getMediaKey());
            imageView.setImageBitmap(null);
            int width = conversationItem.getMediaWidth();
            int height = conversationItem.getMediaHeight();
            com.bumptech.glide.f.g requestOptions;
            if (width > 0 && height > 0) {
                Point fittedSize = ViewUtils.scaleToFit(thumbSize, width, height);
                requestOptions = new com.bumptech.glide.f.g().b(fittedSize.x, fittedSize.y);
                TransferProgressHelper.applyRequestOptions(conversationItem, downloadState, requestOptions);
            } else {
                // Without dimensions this branch adds an extra option call before the square size.
                requestOptions = new com.bumptech.glide.f.g().e().b(thumbSize, thumbSize);
                TransferProgressHelper.applyRequestOptions(conversationItem, downloadState, requestOptions);
            }
            c_2.b(context).a(uri).a().a(requestOptions).a(imageView);
        }
        MessageViewHelper.setTextOrHide(conversationItem.conversation.caption, captionTextView);
        // Caption, progress and background are bound after the image request is started, and final
        // sizing comes last.
        TransferProgressHelper.updateTransferProgress(conversationItem, actionImageView, progressTextView, waitingDownloadView, progressWheel, createProgressListener());
        applyBubbleBackground(conversationItem, balloonBackgroundView);
        MessageViewHelper.resizeToMedia(conversationItem, contentImageView, balloonBackgroundView, bottomGradientView);
    }
}

/*
 * Binds a video preview without a texture view. The constructor lays out the content image,
 * bubble, both gradients and video view as a square of the thumb size. Each bind fills the cover,
 * length and size, sets the caption, updates the download and play status, applies the bubble and
 * lays the views out again for the item. autoPlayed is the only state kept between binds.
 */
package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.VideoMessageBinder;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;

public final class PreviewMessageHolder extends ConversationMessageViewHolder {

    private final int thumbSize;
    private View topGradientView;
    /**
     * Starts false, is passed into updateStatus on each bind and replaced by its result, so the
     * value carries over when the holder is bound to another item.
     */
    private boolean autoPlayed = false;

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public PreviewMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
        topGradientView = itemView.findViewById(R.id.top_gradient_view);
        thumbSize = (int) ViewUtils.getThumbSize(MyApplication.getContext());
        // The texture-view slot, which VideoMessageHolder fills, and the slot after it are null
        // here, so only the image, bubble, gradients and video view take part in the layout.
        VideoMessageBinder.layoutVideoViews(contentImageView, balloonBackgroundView, bottomGradientView, topGradientView, videoView, null, null, thumbSize, thumbSize, isMain);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        VideoMessageBinder.bindCoverAndInfo(activity, conversationItem, videoView, contentImageView, videoLengthTextView, videoSizeTextView);
        MessageViewHelper.setTextOrHide(conversationItem.conversation.event, captionTextView);
        autoPlayed = VideoMessageBinder.updateStatus(activity, conversationItem, actionImageView, downloadChatFileImageView, actionImageOption, progressTextView, waitingDownloadView, progressWheel, videoView, null, null, autoPlayed, createProgressListener());
        applyBubbleBackground(conversationItem, balloonBackgroundView);
        VideoMessageBinder.layoutVideoMessage(conversationItem, thumbSize, contentImageView, bottomGradientView, topGradientView, videoView, balloonBackgroundView);
    }
}

/*
 * Binds a map message. The constructor sizes the content image, bubble and bottom gradient once to
 * the map width and height from ImagePathUtils. Each bind lets the base holder fill the shared
 * views, loads the thumbnail with its action icon and progress wheel through ImageMessageLoader,
 * then applies the bubble background.
 */
package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.ImageMessageLoader;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;
import mobi.melteren.ott.view.tools.ImagePathUtils;

public final class MapMessageHolder extends ConversationMessageViewHolder {

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public MapMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
        // This class sets these sizes only here, so every item bound to this holder starts from
        // the same map dimensions rather than the item's own.
        MessageViewHelper.resizeForImage(isMain, contentImageView, balloonBackgroundView, bottomGradientView, ImagePathUtils.getMapWidth(), ImagePathUtils.getMapHeight());
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        ImageMessageLoader.loadImageThumbnail(conversationItem, actionImageView, progressWheel, contentImageView, bottomGradientView, balloonBackgroundView);
        applyBubbleBackground(conversationItem, balloonBackgroundView);
    }
}

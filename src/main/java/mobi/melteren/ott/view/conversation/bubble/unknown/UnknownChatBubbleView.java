/*
 * A bubble for unsupported messages. After the base binding it replaces the content text with the
 * fixed unknown_chat_text string at the preferred font size, fades it in and applies the bubble
 * background. bind routes every list item through bindViewModel.
 */
package mobi.melteren.ott.view.conversation.bubble.unknown;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;
import mobi.melteren.ott.view.tools.FadeUtils;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class UnknownChatBubbleView extends ConversationMessageViewHolder {

    /**
     * Every ListItem is cast to ConversationItem, so any other item type throws
     * ClassCastException.
     */
    @Override
    public final void bind(ListItem listItem) {
        bindViewModel((ConversationItem) listItem);
    }

    public UnknownChatBubbleView(Activity activity, int layoutResId, LayoutInflater inflater, ViewGroup parent, ChatCallbacks chatCallbacks) {
        super(activity, inflater, parent, layoutResId, chatCallbacks,null,false,null);
    }


    @Override
    public final void bindViewModel(ConversationItem conversationItem) {
        // The base binding runs first so the fixed text and background set below are not
        // overwritten by it.
        super.bindViewModel(conversationItem);
        contentTextView.setTextSize(AppPrefSetting.getInstance().getFontSize());
        contentTextView.setText(ResourceUtils.getString(R.string.unknown_chat_text));
        FadeUtils.fadeIn(contentTextView);
        // The background is applied last, after the text is in place.
        applyBubbleBackground(conversationItem, balloonBackgroundView);
    }
}

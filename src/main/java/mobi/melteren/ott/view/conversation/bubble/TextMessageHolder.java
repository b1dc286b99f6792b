/*
 * Shows a plain head-of-conversation message: the base class sets the time, then the event string
 * goes into the message view unchanged, with no spans, icon or bubble styling.
 */
package mobi.melteren.ott.view.conversation.bubble;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;

public final class TextMessageHolder extends TimeBubbleHolder {
    private final TextView messageTextView;

    @Override
    public final void bind(ListItem viewModel) {
        bindTime((ConversationItem) viewModel);
    }

    public TextMessageHolder(Activity activity, LayoutInflater inflater, ViewGroup parent) {
        super(activity, inflater, parent, R.layout.chat_head_message_list_item);

        // itemView is inflated from the layout passed to the parent constructor, so the lookup can
        // only happen after super returns.
        messageTextView = itemView.findViewById(R.id.message_textView);
    }

    @Override
    protected final void bindTime(ConversationItem conversationItem) {
        super.bindTime(conversationItem);
        messageTextView.setText(conversationItem.conversation.event);
    }
}

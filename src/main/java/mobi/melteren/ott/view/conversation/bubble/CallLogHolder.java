/*
 * Shows a call-log entry in a conversation list. The base class binds the timestamp first, then
 * this holder writes the conversation's event text and picks a received, made or missed call icon
 * from the type that CallLogMapper derives from the item. It then tints the call layout and
 * colours the text from the theme. Both bind entry points lead into bindTime, so the list can call
 * either one.
 */
package mobi.melteren.ott.view.conversation.bubble;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.holders.CallLogItem;
import mobi.melteren.ott.view.conversation.holders.CallLogMapper;
import static mobi.melteren.ott.view.conversation.holders.CallLogType.*;

public final class CallLogHolder extends TimeBubbleHolder {
    private final TextView messageTextView;
    private ImageView callTypeImageView;
    private RelativeLayout callLayout;

    @Override
    public final void bind(ListItem viewModel) {
        bindTime((ConversationItem) viewModel);
    }

    public CallLogHolder(Activity activity, LayoutInflater inflater, ViewGroup parent) {
        super(activity, inflater, parent, R.layout.chat_call_log_list_item);
        messageTextView = itemView.findViewById(R.id.message_textView);
        callTypeImageView = itemView.findViewById(R.id.call_type_imageView);
        callLayout = itemView.findViewById(R.id.call_linear_layout);
    }

    @Override
    protected final void bindTime(ConversationItem conversationItem) {
        super.bindTime(conversationItem);
        messageTextView.setText(conversationItem.conversation.event);

        // The icon comes from the mapped CallLogItem, not from the raw event text, which is shown
        // unchanged above.
        CallLogItem callLogItem = CallLogMapper.createCallLogItem(conversationItem);
        switch (callLogItem.type) {
            case CALL_LOG_TYPE_INCOMING:
                callTypeImageView.setImageResource(R.drawable.ic_communication_call_received);
                break;
            case CALL_LOG_TYPE_OUTGOING:
                callTypeImageView.setImageResource(R.drawable.ic_communication_call_made);
                break;
            case CALL_LOG_TYPE_MISSED:
                callTypeImageView.setImageResource(R.drawable.ic_communication_call_missed);
                break;
        }
        // Styling runs after the text and icon are set, and the text colour is applied again on
        // each bind, so a reused holder picks up the current theme colour.
        applyBubbleStyle(conversationItem, callLayout);
        ViewUtils.setTextColor(messageTextView, UIThemeManager.getmInstance().getDate_bubble_text_color());
    }
}

/*
 * Base for conversation list rows that carry a timestamp. The constructor inflates the given
 * layout through ConversationItemViewHolder and finds the time view. bind casts the list item to
 * ConversationItem and calls bindTime, which subclasses extend after calling super so that the
 * conversation and time are bound first. applyBubbleStyle is a helper that subclasses call at the
 * end of their own binding to clear the row background and tint a bubble layout from the theme.
 */
package mobi.melteren.ott.view.conversation.bubble;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.event.ConversationItemViewHolder;
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache;

public abstract class TimeBubbleHolder extends ConversationItemViewHolder {
    private TextView timeTextView;
    protected Activity activity;

    @Override
    public void bind(ListItem viewModel) {
        bindTime((ConversationItem) viewModel);
    }

    public TimeBubbleHolder(Activity activity, LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        this.activity = activity;
        timeTextView = itemView.findViewById(R.id.time_textView);
    }

    protected void bindTime(ConversationItem conversationItem) {
        super.bindConversation(conversationItem);
        timeTextView.setText(conversationItem.getFormattedDate());
        ViewUtils.setTextColor(timeTextView, UIThemeManager.getmInstance().getDate_bubble_text_color());

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void applyBubbleStyle(ConversationItem conversationItem, View layout) {
        // The row background is cleared to transparent only when ConversationEventCache has no
        // entry for this message id; a cached message keeps whatever background the row already
        // has.
        if (!ConversationEventCache.getInstance().containsEvent(conversationItem.conversation.messageId)) {
            rootLayout.setBackgroundColor(0);
        }
        // A null layout skips the tint; otherwise the layout's background drawable takes the
        // theme's date bubble background colour.
        if (layout != null) {
            int topPadding = layout.getPaddingTop();
            int bottPadding = layout.getPaddingBottom();
            layout.setPadding(layout.getPaddingLeft(), topPadding, layout.getPaddingRight(), bottPadding);
            ViewUtils.setDrawableColor(layout.getBackground(), UIThemeManager.getmInstance().getDate_bubble_background_color());

        }
    }
}

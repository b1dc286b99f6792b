/*
 * Base holder for conversation list rows that draws the shared per-row decoration: a date header,
 * an unread separator and a selection highlight. The constructor tints the unread separator from
 * the theme once. bindConversation, which subclasses call, reads the ViewFlags stored in the
 * item's tag for the header and separator, and reads ConversationEventCache to decide whether the
 * row is highlighted as selected.
 */
package mobi.melteren.ott.view.conversation.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache;
import mobi.melteren.ott.view.conversation.holders.ViewFlags;
import mobi.melteren.ott.view.tools.ResourceUtils;

public abstract class ConversationItemViewHolder extends BaseViewHolder<ListItem> {
    private TextView dateView;
    private TextView unreadView;
    protected ViewGroup rootLayout;
    private View topLayout;

    public ConversationItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewId) {
        // No item click listener is passed to the base.
        super(inflater, parent, viewId, null);
        this.dateView = itemView.findViewById(R.id.date_textView);
        this.unreadView = itemView.findViewById(R.id.unread_textView);
        this.rootLayout = itemView.findViewById(R.id.root_chat_item_layout);
        this.topLayout = itemView.findViewById(R.id.top_root_chat_item_layout);
        int unreadBackground = UIThemeManager.getmInstance().getUnread_separator_background_color();
        // A theme value of -1 falls back to the input bubble background color.
        ViewUtils.setDrawableColor(this.unreadView.getBackground(), unreadBackground == -1 ? UIThemeManager.getmInstance().getInput_bubble_background_color() : unreadBackground);
        int color = UIThemeManager.getmInstance().getUnread_separator_text_color();
        TextView tv = this.unreadView;
        // As above, -1 falls back to the input caption text color.
        int a2 = color == -1 ? UIThemeManager.getmInstance().getInput_content_and_caption_message_text_color() : color;
        ViewUtils.setTextColor(tv, a2);
    }

    protected final void bindConversation(ConversationItem conversationItem) {
        // The item's tag must hold a ViewFlags, or the cast throws.
        ViewFlags flags = (ViewFlags) conversationItem.tag;

        // flags.visible controls the date header; flags.enabled below controls the unread
        // separator.
        boolean showDate = flags.visible;
        String formattedTime = conversationItem.getFormattedTime();
        TextView tv = this.dateView;
        // A layout without a date view is skipped here rather than failing.
        if (tv != null) {
            if (showDate) {
                tv.setText(formattedTime);
                this.dateView.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        boolean showUnread = flags.enabled;
        TextView tv2 = this.unreadView;
        if (tv2 != null) {
            if (showUnread) {
                tv2.setText(ResourceUtils.getString(R.string.unread_messages));
                this.unreadView.setVisibility(View.VISIBLE);
            } else {
                tv2.setVisibility(View.GONE);
            }
        }

        boolean contains = ConversationEventCache.getInstance().containsEvent(conversationItem.conversation.messageId);
        // When the layout has a top layout, only that layout shows the highlight and the method
        // returns without touching the root background.
        View view = this.topLayout;
        if (view != null) {
            if (contains) {
                ViewUtils.setBackgroundColor(view, ContextCompat.getColor(this.topLayout.getContext(), R.color.conversationSelectedBackground));
                this.topLayout.setVisibility(View.VISIBLE);
                return;
            }
            view.setVisibility(View.GONE);
            return;
        }
        if (contains) {
            ViewUtils.setBackgroundColor((View) this.rootLayout, ContextCompat.getColor(this.rootLayout.getContext(), R.color.conversationSelectedBackground));
        } else {
            // 0 is fully transparent, so a reused row drops any highlight left from an earlier
            // item.
            this.rootLayout.setBackgroundColor(0);
        }
    }

    @Override
    public ConversationItem getItem() {
        return (ConversationItem) super.getItem();
    }
}

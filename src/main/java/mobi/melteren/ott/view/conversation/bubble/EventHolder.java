/*
 * Renders chat system events as themed text under a timestamp: members joining, leaving, being
 * removed, invited or given a new role, group edits and channel membership adds. bindTime first
 * lets the base class set the time. It then either builds a channel-add sentence directly or hands
 * the raw event string to EventParser and chooses a span builder by the parsed event type. Each
 * builder gets the activity, the local user's name read once when the holder is built, and the
 * conversation item. When the parsed payload is null, a fixed localized string is shown instead.
 * Clicks on the whole row go to ChatCallbacks with the bound item.
 */
package mobi.melteren.ott.view.conversation.bubble;

import android.app.Activity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.EventParser;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.GroupEditedEvent;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.GroupJoinByLinkEvent;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.GroupRoleChangedEvent;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.JoinEventData;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.LeftEventData;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.RemoveEventData;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.UserInvitedEvent;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.LinkedTextBuilder;
import mobi.melteren.ott.view.tools.groupevent.EditedSpans;
import mobi.melteren.ott.view.tools.groupevent.GroupJoinText;
import mobi.melteren.ott.view.tools.groupevent.GroupLeftText;
import mobi.melteren.ott.view.tools.groupevent.GroupRemoveText;
import mobi.melteren.ott.view.tools.groupevent.InviteSpans;
import mobi.melteren.ott.view.tools.groupevent.JoinSpans;
import mobi.melteren.ott.view.tools.groupevent.RoleChangeHelper;

public final class EventHolder extends TimeBubbleHolder {
    /**
     * Replaced on every bind that goes through the parser; the channel-add path leaves the
     * previous value in place.
     */
    private EventParser groupEvent;
    private TextView messageTextView;
    private LinearLayout callLayout;
    /**
     * Read from preferences when the holder is constructed, so a later name change only reaches
     * holders created afterwards; every span builder treats it as the local user.
     */
    private final String userName = AppPrefSetting.getInstance().getUserName();

    @Override
    public final void bind(ListItem viewModel) {
        bindTime((ConversationItem) viewModel);
    }

    public EventHolder(Activity activity, LayoutInflater inflater, ViewGroup parent, ChatCallbacks callbacks) {
        super(activity, inflater, parent, R.layout.chat_event_list_item);
        messageTextView = itemView.findViewById(R.id.message_textView);
        // The listener looks up the bound item at click time through getItem, so one listener
        // serves every item this holder is reused for.
        itemView.setOnClickListener(v -> handleClick(callbacks, v));
        callLayout = itemView.findViewById(R.id.call_linear_layout);
        // Text and link colours are set once here and bindTime never changes them.
        ViewUtils.setTextColor(messageTextView, UIThemeManager.getmInstance().getDate_bubble_text_color());
        ViewUtils.setLinkTextColor(messageTextView, UIThemeManager.getmInstance().getInput_link_message_text_color());

    }

    private void handleClick(ChatCallbacks callbacks, View v) {
        callbacks.onEventItemClicked(getItem());
    }


    @Override
    protected final void bindTime(ConversationItem conversationItem) {
        super.bindTime(conversationItem);
        String message = conversationItem.conversation.event;
        ChatType chatType = conversationItem.conversation.groupType;

        // True only when the group type is one of the three channel kinds and the event is the
        // literal marker CHANNEL_MEMBERSHIP_ADD; a null group type goes straight to parsing.
        boolean isChannelAddMembership = ((chatType != null && (chatType == ChatType.CHANNEL || chatType == ChatType.CHANNEL_DIRECT || chatType == ChatType.CHANNEL_REPLY)) && message.equals("CHANNEL_MEMBERSHIP_ADD"));
        if (isChannelAddMembership) {
            // The admin shown is the local user name, and the channel name comes from the dialog
            // title.
            String adminNickname = userName;
            String channelName = conversationItem.getDialogTitle();
            DirectionType directionType = conversationItem.conversation.directionType;
            String addedMember = conversationItem.getDisplayName();
            // An outgoing event shows the added member as the localized "you" string; an incoming
            // one keeps the item's display name, so the other member's name appears.
            if (directionType == DirectionType.OUT) {
                addedMember = ResourceUtils.getString(R.string.you);
            }
            SpannableString s1 = LinkedTextBuilder.buildChannelMembershipAddText(activity, adminNickname, channelName, addedMember);
            messageTextView.setText(s1);
            // LinkMovementMethod lets clickable spans in the built text receive taps; every branch
            // that sets spans does the same, because without it the links render but do nothing.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Each case below casts eventData to the payload class that matches its event type,
            // and uses a generic string when the payload is null.
            groupEvent = new EventParser(message);
            switch (groupEvent.eventType) {
                case GROUP_CHANGED: {
                    GroupEditedEvent editedEvent = (GroupEditedEvent) groupEvent.eventData;
                    if (editedEvent == null) {
                        messageTextView.setText(ResourceUtils.getString(R.string.group_edited));
                    } else {
                        SpannableString s1 = EditedSpans.buildEditedSpan(activity, conversationItem);
                        // Only this branch passes BufferType.SPANNABLE, which keeps the text
                        // stored as a Spannable inside the view.
                        messageTextView.setText(s1, TextView.BufferType.SPANNABLE);
                        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                }
                case GROUP_JOIN_BY_LINK: {
                    GroupJoinByLinkEvent joinByLinkEvent = (GroupJoinByLinkEvent) groupEvent.eventData;
                    if (joinByLinkEvent == null) {
                        messageTextView.setText(ResourceUtils.getString(R.string.User_joined_to_group));
                    } else {
                        SpannableString joinSpannable = JoinSpans.buildJoinSpan(activity, userName, conversationItem);
                        messageTextView.setText(joinSpannable);
                        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                }
                case CHANGE_ROLE: {
                    GroupRoleChangedEvent roleChangedEvent = (GroupRoleChangedEvent) groupEvent.eventData;
                    if (roleChangedEvent == null) {
                        messageTextView.setText(ResourceUtils.getString(R.string.group_changed_role));
                    } else {
                        SpannableString builder = RoleChangeHelper.buildRoleChangeSpan(activity, userName, conversationItem);
                        messageTextView.setText(builder);
                        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                }
                case USER_INVITE: {
                    UserInvitedEvent joinEventData = (UserInvitedEvent) groupEvent.eventData;
                    if (joinEventData == null) {
                        messageTextView.setText(ResourceUtils.getString(R.string.user_invited_to_group));
                    } else {
                        SpannableString inviteSpannable = InviteSpans.buildInviteSpan(activity, userName, conversationItem);
                        messageTextView.setText(inviteSpannable);
                        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                }
                case USER_JOIN: {
                    JoinEventData joinEventData = (JoinEventData) groupEvent.eventData;
                    if (joinEventData == null) {
                        messageTextView.setText(ResourceUtils.getString(R.string.User_joined_to_group));
                    } else {
                        SpannableString usersName = GroupJoinText.getSpannableText(activity, userName, conversationItem);
                        messageTextView.setText(usersName);
                        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                }
                case USER_LEAVE: {
                    LeftEventData joinEventData = (LeftEventData) groupEvent.eventData;
                    if (joinEventData == null) {
                        messageTextView.setText(ResourceUtils.getString(R.string.someone_left_the_group));
                    } else {
                        SpannableString leftSpannable = GroupLeftText.getSpannableText(activity, userName, conversationItem);
                        messageTextView.setText(leftSpannable);
                        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                }
                case USER_REMOVED: {
                    RemoveEventData removeEventData = (RemoveEventData) groupEvent.eventData;
                    if (removeEventData == null) {
                        messageTextView.setText(ResourceUtils.getString(R.string.someone_removed_from_group));
                    } else {
                        SpannableString removeSpannable = GroupRemoveText.getSpannableText(activity, userName, conversationItem);
                        messageTextView.setText(removeSpannable);
                        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                }
                // Unrecognised events show the raw event string with no spans.
                case NONE: {
                    messageTextView.setText(message);
                    break;
                }
            }
        }
        // Runs after either the channel path or the parsed path, so every event row gets the same
        // bubble styling.
        applyBubbleStyle(conversationItem, callLayout);

    }

}

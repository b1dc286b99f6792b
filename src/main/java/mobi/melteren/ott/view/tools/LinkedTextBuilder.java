package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.text.SpannableString;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.EventParser;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.tools.groupevent.EditedSpans;
import mobi.melteren.ott.view.tools.groupevent.GroupJoinText;
import mobi.melteren.ott.view.tools.groupevent.GroupLeftText;
import mobi.melteren.ott.view.tools.groupevent.GroupRemoveText;
import mobi.melteren.ott.view.tools.groupevent.InviteSpans;
import mobi.melteren.ott.view.tools.groupevent.JoinSpans;
import mobi.melteren.ott.view.tools.groupevent.RoleChangeHelper;

/**
 * Plain sentences for group event ("report") messages, as reply bars and previews show them; the
 * chat rows build the same sentences with clickable names.
 */
public final class LinkedTextBuilder {

    /**
     * The sentence for the event in payload; messageId is the event's message, whose stored names
     * are filled in when a name was missing. A payload of no known event is shown as it is.
     */
    public static String build(String messageId, String payload, DialogType chatType, String senderId, String displayName) {
        switch (new EventParser(payload).eventType) {
            case GROUP_CHANGED:
                return EditedSpans.getEditedText(messageId, payload);
            case GROUP_JOIN_BY_LINK:
                return JoinSpans.getJoinByLinkText(messageId, payload);
            case CHANGE_ROLE:
                return RoleChangeHelper.getRoleChangeText(messageId, payload);
            case USER_INVITE:
                return InviteSpans.getInviteText(messageId, payload);
            case USER_JOIN:
                return GroupJoinText.getText(messageId, payload);
            case USER_LEAVE:
                return GroupLeftText.getText(messageId, payload);
            case USER_REMOVED:
                return GroupRemoveText.getText(messageId, payload);
            default:
                return payload;
        }
    }

    /** "admin added member to channel", for a channel membership event. */
    public static SpannableString buildChannelMembershipAddText(Activity activity, String adminNickname, String channelName, String addedMember) {
        return new SpannableString(activity.getString(R.string.channel_membership_add, adminNickname, addedMember, channelName));
    }
}

/*
 * Builds the text for a group-invite event, either as a plain string or as a SpannableString with
 * a clickable inviter name and a clickable span for the current user. Parsing, naming and
 * exception handling follow the other group-event builders. The plain form falls back to
 * you_invited_to_this_group and the spanned form to new_user_joined_to_group.
 */
package mobi.melteren.ott.view.tools.groupevent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.EventParser;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.UserInvitedEvent;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class InviteSpans extends ChangeSpanBase {

    public static String getInviteText(String selfId, String rawPayload) {
        Context ctx = MyApplication.getContext();
        try {
            UserInvitedEvent ev = (UserInvitedEvent) new EventParser(rawPayload).eventData;
            if (ev != null) {
                String actorId = ev.actorId;
                String actorName = ev.actorName;

                String actorDisplayName = NameTextUtils.getDisplayName(actorName, actorId);
                NameTextUtils.updateNameAsync(actorId, selfId, ev, actorName, "ACTOR_NAME");
                return ctx.getString(R.string.group_invite, actorDisplayName);
            } else {
                return ctx.getString(R.string.you_invited_to_this_group);
            }
        } catch (Exception ex) {
            return ctx.getString(R.string.you_invited_to_this_group);
        }
    }

    public static SpannableString buildInviteSpan(Activity activity, String rtlMark, ConversationItem item) {
        try {
            UserInvitedEvent ev = (UserInvitedEvent) new EventParser(item.conversation.event).eventData;
            // The current user's id comes from preferences, while the name update is given the
            // conversation's messageId.
            String selfId = AppPrefSetting.getInstance().getUserId();
            String actorId = ev.actorId;
            String actorName = ev.actorName;

            String actorDisplayName = NameTextUtils.getDisplayName(actorName, actorId);
            NameTextUtils.updateNameAsync(actorId, item.conversation.messageId, ev, actorName, "ACTOR_NAME");
            rtlMark = NameTextUtils.getDirectionMark(rtlMark);
            // The direction mark is prepended before splitting, so the span offsets are measured
            // against the full displayed text.
            String final_name = rtlMark + String.format(ResourceUtils.getString(R.string.group_invite), actorDisplayName);
            String actorPart = null, actorPartBack = null;
            String[] splitWithName = final_name.split(Pattern.quote(actorDisplayName));
            if (splitWithName.length == 2) {
                actorPart = splitWithName[0];
                actorPartBack = splitWithName[1];
            }

            SpannableString ss = new SpannableString(final_name);
            ClickableSpan cs_actor = NameTextUtils.makeNameSpan(activity, actorId);
            ClickableSpan cs_self = NameTextUtils.makeNameSpan(activity, selfId);
            if (actorPart != null && actorPartBack != null) {
                ss.setSpan(cs_actor, actorPart.length(), actorPart.length() + actorDisplayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The character at index 0, the start of the direction-mark prefix, is drawn
            // transparent; the text length is unchanged.
            ss.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The self span starts at index 1 and runs for the length of the you string, so it
            // lines up only when the text after a one-character prefix begins with that string. If
            // the text is too short, setSpan throws and the catch returns the fallback.
            ss.setSpan(cs_self, 1, 1 + ResourceUtils.getString(R.string.you).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } catch (Exception e) {
            String str_ = ResourceUtils.getString(R.string.new_user_joined_to_group);
            return new SpannableString(str_);
        }
    }

}

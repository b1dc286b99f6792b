/*
 * Describes a user joining a group by link, as a plain string or as a SpannableString whose
 * joining user's name is clickable. Both forms parse the payload with EventParser, choose the
 * display name from NameTextUtils and request an async name update under "ACTOR_NAME". A null
 * event or any exception yields new_user_joined_to_group.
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
import mobi.melteren.ott.logic.jobs.chat.group.event.model.EventParser;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.GroupJoinByLinkEvent;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class JoinSpans extends ChangeSpanBase {

    public static String getJoinByLinkText(String selfId, String rawPayload) {
        Context ctx = MyApplication.getContext();
        try {
            GroupJoinByLinkEvent ev = (GroupJoinByLinkEvent) new EventParser(rawPayload).eventData;
            if (ev != null) {
                String actorId = ev.actorId;
                String actorName = ev.actorName;

                String actorDisplayName = NameTextUtils.getDisplayName(actorName, actorId);
                NameTextUtils.updateNameAsync(actorId, selfId, ev, actorName, "ACTOR_NAME");
                return String.format(ctx.getString(R.string.group_join_by_link), actorDisplayName);
            } else {
                return ctx.getString(R.string.new_user_joined_to_group);
            }
        } catch (Exception ex) {
            return ctx.getString(R.string.new_user_joined_to_group);
        }
    }

    public static SpannableString buildJoinSpan(Activity activity
            , String rtlMark, ConversationItem item) {
        try {
            // Unlike getJoinByLinkText, this method does not check for a null event; reading ev
            // then throws and the catch returns the fallback string.
            GroupJoinByLinkEvent ev = (GroupJoinByLinkEvent) new EventParser(item.conversation.event).eventData;
            String actorId = ev.actorId;
            String actorName = ev.actorName;

            String actorDisplayName = NameTextUtils.getDisplayName(actorName, actorId);
            NameTextUtils.updateNameAsync(actorId, item.conversation.messageId, ev, actorName, "ACTOR_NAME");

            rtlMark = NameTextUtils.getDirectionMark(rtlMark);
            // The mark is prepended before splitting, so the piece before the name includes it and
            // the span start lands on the name in the displayed text. Example: with a
            // one-character mark M and the text "MN joined", splitting on "N" gives "M" and "
            // joined", so the span covers index 1 to 2.
            String final_name = rtlMark + String.format(ResourceUtils.getString(R.string.group_join_by_link), actorDisplayName);

            String actorPart = null;
            String actorPartBack = null;
            String[] splitWithName = final_name.split(Pattern.quote(actorDisplayName));
            if (splitWithName.length == 2) {
                actorPart = splitWithName[0];
                actorPartBack = splitWithName[1];
            }

            SpannableString ss = new SpannableString(final_name);
            ClickableSpan cs_actor = NameTextUtils.makeNameSpan(activity, actorId);
            if (actorPart != null && actorPartBack != null) {
                ss.setSpan(cs_actor, actorPart.length(), actorPart.length() + actorDisplayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Only the colour of index 0 changes, so the text keeps its length and the offsets
            // above stay valid.
            ss.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } catch (Exception e) {
            String str_ = ResourceUtils.getString(R.string.new_user_joined_to_group);
            return new SpannableString(str_);
        }
    }
}

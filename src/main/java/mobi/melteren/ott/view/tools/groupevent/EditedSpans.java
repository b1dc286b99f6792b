/*
 * Turns a group-edited event into plain text or a SpannableString with a clickable actor name.
 * Both methods parse the payload with EventParser, pick the display name through NameTextUtils and
 * request an async name update. On a null event or any exception, including a payload of another
 * event type, they fall back to the generic group_edited string.
 */
package mobi.melteren.ott.view.tools.groupevent;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import java.util.regex.Pattern;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.EventParser;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.GroupEditedEvent;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class EditedSpans extends ChangeSpanBase {

    public static String getEditedText(String selfId, String rawPayload) {
        Context ctx = MyApplication.getContext();
        try {
            GroupEditedEvent ev = (GroupEditedEvent) new EventParser(rawPayload).eventData;
            if (ev != null) {
                String actorId = ev.actorId;
                String actorName = ev.actorName;
                String actorDisplayName = NameTextUtils.getDisplayName(actorName, actorId);
                // The display name is fixed before the update is requested, so the returned text
                // uses the name known at this moment.
                NameTextUtils.updateNameAsync(actorId, selfId, ev, actorName, "ACTOR_NAME");
                return ctx.getString(R.string.group_edited_by, actorDisplayName);
            } else {
                return ctx.getString(R.string.group_edited);
            }
        } catch (Exception ex) {
            return ctx.getString(R.string.group_edited);
        }

    }

    public static SpannableString buildEditedSpan(Activity activity, ConversationItem item) {
        try {
            GroupEditedEvent ev = (GroupEditedEvent) new EventParser(item.conversation.event).eventData;
            // The conversation's messageId is what is passed as selfId to the name update.
            String selfId = item.conversation.messageId;
            String actorId = ev.actorId;
            String actorName = ev.actorName;

            String actorDisplayName = NameTextUtils.getDisplayName(actorName, actorId);
            NameTextUtils.updateNameAsync(actorId, selfId, ev, actorName, "ACTOR_NAME");
            String final_name =String.format(ResourceUtils.getString(R.string.group_edited_by), actorDisplayName);
            String actorPart = null, actorPartBack = null;
            // Pattern.quote makes the name match literally. A span is set only when the split
            // gives exactly two pieces: for example, "N edited the group" split on "N" gives ""
            // and " edited the group", so the span runs from 0 to 1. A name that appears twice, or
            // that ends the text (split drops the trailing empty piece), leaves the text without a
            // span.
            String[] splitWithName = final_name.split(Pattern.quote(actorDisplayName));
            if (splitWithName.length == 2) {
                actorPart = splitWithName[0];
                actorPartBack = splitWithName[1];
            }

            SpannableString ss = new SpannableString(final_name);
            ClickableSpan cs_actor = NameTextUtils.makeNameSpan(activity, actorId);

            if (actorPart != null && actorPartBack != null)
                ss.setSpan(cs_actor, actorPart.length(), actorPart.length() + actorDisplayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        } catch (Exception e) {
            String str_ = ResourceUtils.getString(R.string.group_edited);
            return new SpannableString(str_);
        }

    }

}

/*
 * Builds the text for a group-join event, both as a plain string and as a SpannableString whose
 * two names can be tapped. Both methods parse the stored event JSON with EventParser and resolve
 * the actor and acted user names through NameTextUtils, which shows the "you" string for the
 * current user. When a stored name is empty, they also start a background lookup that saves the
 * name into the conversation for later renders. Any failure falls back to a generic
 * joined-to-group string.
 */
package mobi.melteren.ott.view.tools.groupevent;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.EventParser;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.JoinEventData;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class GroupJoinText extends ChangeSpanBase {
    /**
     * conversationId is the key that updateNameAsync uses to load and rewrite the conversation row
     * once a missing name is found.
     */
    public static String getText(String conversationId, String eventData) {
        Context context = MyApplication.getAppContext();
        try {
            EventParser parser = new EventParser(eventData);
            JoinEventData joinEventData = (JoinEventData) parser.eventData;
            // A null event skips straight to the fallback. A parsed event of another type throws
            // ClassCastException in the cast above, which the empty catch also turns into the
            // fallback.
            if (joinEventData != null) {
                String actorId = joinEventData.actorId;
                String actorName1 = joinEventData.actorName;
                String actorName = NameTextUtils.getDisplayName(actorName1, actorId);
                // A thread starts only when the stored name is null or empty, so this render may
                // show an empty name. The fetched name is written under this JSON field and saved,
                // and later renders pick it up.
                NameTextUtils.updateNameAsync(actorId, conversationId, joinEventData, actorName1, "ACTOR_NAME");

                String actedId = joinEventData.actedId;
                String actedName1 = joinEventData.actedName;
                String actedNameName = NameTextUtils.getDisplayName(actedName1, actedId);
                NameTextUtils.updateNameAsync(actedId, conversationId, joinEventData, actedName1, "ACTED_NAME");

                // The acted (joining) user's name fills the first placeholder and the actor's name
                // fills the second.
                return String.format(context.getString(R.string.group_join), actedNameName, actorName);
            }
        } catch (Exception e) {
        }
        return context.getString(R.string.new_user_joined_to_group);
    }

    /**
     * Unlike getText there is no null check on the parsed event, so a missing event throws
     * NullPointerException and ends in the catch fallback.
     */
    public static SpannableString getSpannableText(final Activity activity, final String direction, ConversationItem conversationItem) {
        try {
            EventParser parser = new EventParser(conversationItem.conversation.event);
            JoinEventData joinEventData = (JoinEventData) parser.eventData;
            String conversationId = conversationItem.conversation.messageId;

            String actorId = joinEventData.actorId;
            String actedId = joinEventData.actedId;
            String actorName1 = joinEventData.actorName;
            String actorName = NameTextUtils.getDisplayName(actorName1, actorId);
            NameTextUtils.updateNameAsync(actorId, conversationId, joinEventData, actorName1, "ACTOR_NAME");

            String actedName1 = joinEventData.actedName;
            String actedNameName = NameTextUtils.getDisplayName(actedName1, actedId);
            NameTextUtils.updateNameAsync(actedId, conversationId, joinEventData, actedName1, "ACTED_NAME");

            // getDirectionMark adds one leading character, "i" for "en-us" and an Arabic letter
            // otherwise, whose script sets the paragraph direction. The span at the end hides it.
            String startText = NameTextUtils.getDirectionMark(direction) + String.format(ResourceUtils.getString(R.string.group_join), actedNameName, actorName);

            final String actorPart1;
            final String actorPart2;
            final String actedPart1;
            final String actedPart2;
            // Splitting on the quoted name finds where it sits. For "iBob added Alice" split on
            // "Bob", the parts are "i" and " added Alice", so the span runs from 1 to 1+3=4. split
            // drops trailing empty strings, so a name at the very end gives one part. A name that
            // repeats gives more than two parts. Either way the name gets no span.
            String actPatt[] = startText.split(Pattern.quote(actorName));
            if (actPatt.length == 2) {
                actorPart1 = actPatt[0];
                actorPart2 = actPatt[1];
            } else {
                actorPart1 = null;
                actorPart2 = null;
            }
            String actPatt2[] = startText.split(Pattern.quote(actedNameName));
            if (actPatt2.length == 2) {
                actedPart1 = actPatt2[0];
                actedPart2 = actPatt2[1];
            } else {
                actedPart1 = null;
                actedPart2 = null;
            }
            SpannableString spannableString = new SpannableString(startText);
            ClickableSpan actorClick = NameTextUtils.makeNameSpan(activity, actorId);
            ClickableSpan actedClick = NameTextUtils.makeNameSpan(activity, actedId);
            // Each name's span is set only when its split gave exactly two parts, so the other
            // name can still be clickable.
            if (actorPart1 != null && actorPart2 != null)
                spannableString.setSpan(actorClick, actorPart1.length(), actorPart1.length() + actorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (actedPart1 != null && actedPart2 != null)
                spannableString.setSpan(actedClick, actedPart1.length(), actedPart1.length() + actedNameName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Color 0 is fully transparent ARGB, so the direction character at index 0 stays in
            // the text but is not visible.
            spannableString.setSpan(new ForegroundColorSpan(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            String string = ResourceUtils.getString(R.string.new_user_joined_to_group);
            return new SpannableString(string);
        }
    }
}

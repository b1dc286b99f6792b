/*
 * Builds the text for a member being removed from a group, as a plain string or as a
 * SpannableString where the remover's and the removed user's names open their profiles. Both
 * methods parse the event JSON and resolve each name through NameTextUtils, starting background
 * lookups for names that are empty. The spannable version switches to a "you were removed" string
 * when the removed user is the current user. Failures fall back to a generic removal string.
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
import mobi.melteren.ott.logic.jobs.chat.group.event.model.RemoveEventData;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class GroupRemoveText extends ChangeSpanBase {
    /**
     * Always uses the group_remove format, even when the current user is the one removed.
     */
    public static String getText(String conversationId, String eventData) {
        Context context = MyApplication.getAppContext();
        try {
            EventParser parser = new EventParser(eventData);
            RemoveEventData removeEventData = (RemoveEventData) parser.eventData;
            // A null event skips to the fallback string, and a wrong event type is caught by the
            // empty catch.
            if (removeEventData != null) {
                String actorId = removeEventData.actorId;
                String actorName1 = removeEventData.actorName;
                String actorName = NameTextUtils.getDisplayName(actorName1, actorId);
                NameTextUtils.updateNameAsync(actorId, conversationId, removeEventData, actorName1, "ACTOR_NAME");

                String actedId = removeEventData.actedId;
                String actedName1 = removeEventData.actedName;
                String actedNameName = NameTextUtils.getDisplayName(actedName1, actedId);
                // The actor and acted lookups are separate, so each missing name is fetched and
                // saved under its own JSON field.
                NameTextUtils.updateNameAsync(actedId, conversationId, removeEventData, actedName1, "ACTED_NAME");

                // The removed user's name fills the first placeholder and the remover's name fills
                // the second.
                return String.format(context.getString(R.string.group_remove), actedNameName, actorName);
            }
        } catch (Exception e) {
        }
        return context.getString(R.string.someone_removed_from_group);
    }

    /**
     * There is no null check on the parsed event here; a missing event throws, and the catch
     * returns the generic string.
     */
    public static SpannableString getSpannableText(final Activity activity, final String direction, ConversationItem conversationItem) {
        try {
            EventParser parser = new EventParser(conversationItem.conversation.event);
            RemoveEventData removeEventData = (RemoveEventData) parser.eventData;
            String conversationId = conversationItem.conversation.messageId;

            String actorId = removeEventData.actorId;
            String actedId = removeEventData.actedId;
            String actorName1 = removeEventData.actorName;
            String actorName = NameTextUtils.getDisplayName(actorName1, actorId);
            NameTextUtils.updateNameAsync(actorId, conversationId, removeEventData, actorName1, "ACTOR_NAME");

            String actedName1 = removeEventData.actedName;
            String actedNameName = NameTextUtils.getDisplayName(actedName1, actedId);
            NameTextUtils.updateNameAsync(actedId, conversationId, removeEventData, actedName1, "ACTED_NAME");

            // The choice depends on the acted (removed) user being the current user. Both formats
            // get the same two arguments.
            String selfPart = NameTextUtils.isSelf(actedId) ? ResourceUtils.getString(R.string.group_remove_you) : ResourceUtils.getString(R.string.group_remove);

            String startText = NameTextUtils.getDirectionMark(direction) + String.format(selfPart, actedNameName, actorName);

            final String actorPart1;
            final String actorPart2;
            final String actedPart1;
            final String actedPart2;
            // Locates the actor's name by splitting on it. For "iAnn removed Bob" split on "Ann",
            // the parts are "i" and " removed Bob", giving a span from 1 to 4. A name at the end,
            // or one that repeats, yields a count other than two, and that name gets no span.
            String actPatt[] = startText.split(Pattern.quote(actorName));
            if (actPatt.length == 2) {
                actorPart1 = actPatt[0];
                actorPart2 = actPatt[1];
            } else {
                actorPart1 = null;
                actorPart2 = null;
            }
            // This split is independent of the actor split. If both names are equal strings, each
            // split yields three parts and neither name gets a span.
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
            if (actorPart1 != null && actorPart2 != null)
                spannableString.setSpan(actorClick, actorPart1.length(), actorPart1.length() + actorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (actedPart1 != null && actedPart2 != null)
                spannableString.setSpan(actedClick, actedPart1.length(), actedPart1.length() + actedNameName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Hides the single direction character at index 0 with transparent color 0.
            spannableString.setSpan(new ForegroundColorSpan(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            String string = ResourceUtils.getString(R.string.someone_removed_from_group);
            return new SpannableString(string);
        }
    }
}

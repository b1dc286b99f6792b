/*
 * Builds the text for a member leaving a group, as a plain string or as a SpannableString where
 * the leaver's name opens their profile. Both methods parse the event JSON, resolve the actor's
 * display name through NameTextUtils, and start a background name lookup when the stored name is
 * empty. The spannable version picks a separate string when the current user is the one who left.
 * Errors fall back to a generic left-the-group string.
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
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.EventParser;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.LeftEventData;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class GroupLeftText extends ChangeSpanBase {
    /**
     * conversationId keys the background name update. It always uses the group_left format, with
     * no separate wording for the current user.
     */
    public static String getText(String conversationId, String eventData) {
        Context context = MyApplication.getAppContext();
        try {
            EventParser parser = new EventParser(eventData);
            LeftEventData leftEventData = (LeftEventData) parser.eventData;
            // A null event, or a ClassCastException from the cast, leads to the generic string at
            // the end.
            if (leftEventData != null) {
                String actorId = leftEventData.actorId;
                String actorName1 = leftEventData.actorName;
                String actorName = NameTextUtils.getDisplayName(actorName1, actorId);
                NameTextUtils.updateNameAsync(actorId, conversationId, leftEventData, actorName1, "ACTOR_NAME");
                return String.format(context.getString(R.string.group_left), actorName);
            }
        } catch (Exception e) {
        }
        return context.getString(R.string.someone_left_the_group);
    }

    /**
     * The event comes from the conversation row, and its messageId is passed as the key for the
     * background name update.
     */
    public static SpannableString getSpannableText(final Activity activity, final String direction, ConversationItem conversationItem) {
        try {
            EventParser parser = new EventParser(conversationItem.conversation.event);
            LeftEventData leftEventData = (LeftEventData) parser.eventData;
            // selfId is read here only to compare against the actor for the choice of format
            // string.
            String selfId = AppPrefSetting.getInstance().getUserId();

            String actorId = leftEventData.actorId;
            String actorName1 = leftEventData.actorName;
            String actorName = NameTextUtils.getDisplayName(actorName1, actorId);
            NameTextUtils.updateNameAsync(actorId, conversationItem.conversation.messageId, leftEventData, actorName1, "ACTOR_NAME");

            // getDisplayName has already replaced the current user's name with the "you" string.
            // This picks the whole sentence form for self; both formats receive actorName.
            String selfPart = actorId.equals(selfId) ? ResourceUtils.getString(R.string.you_left_group) : ResourceUtils.getString(R.string.group_left);

            String startText = NameTextUtils.getDirectionMark(direction) + String.format(selfPart, actorName);

            final String actorPart1;
            final String actorPart2;
            // Split on the quoted name finds its start. The span is applied only when this gives
            // exactly two parts. A name at the end of the text gives one part because split drops
            // trailing empty strings, and a repeated name gives more.
            String actPatt[] = startText.split(Pattern.quote(actorName));
            if (actPatt.length == 2) {
                actorPart1 = actPatt[0];
                actorPart2 = actPatt[1];
            } else {
                actorPart1 = null;
                actorPart2 = null;
            }
            SpannableString spannableString = new SpannableString(startText);
            ClickableSpan actorClick = NameTextUtils.makeNameSpan(activity, actorId);
            if (actorPart1 != null && actorPart2 != null)
                spannableString.setSpan(actorClick, actorPart1.length(), actorPart1.length() + actorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Makes the leading direction character transparent (color 0) without removing it, so
            // it still sets the text direction.
            spannableString.setSpan(new ForegroundColorSpan(0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            String string = ResourceUtils.getString(R.string.someone_left_the_group);
            return new SpannableString(string);
        }
    }
}

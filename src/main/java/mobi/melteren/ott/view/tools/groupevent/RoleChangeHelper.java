/*
 * Describes a member's role change, naming the target, the new role and the actor, as a plain
 * string or as a SpannableString with both names clickable. Each method requests async name
 * updates for the actor under "ACTOR_NAME" and for the target under "ACTED_NAME". It reads the
 * role label from the role's mResource string id. It returns group_changed_role when the event is
 * null or any step throws. Unlike the other group-event builders, it does not extend
 * ChangeSpanBase.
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
import mobi.melteren.ott.logic.jobs.chat.group.event.model.GroupRoleChangedEvent;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class RoleChangeHelper {

    /**
     * selfId is passed unchanged to both name updates.
     */
    public static String getRoleChangeText(String selfId, String rawPayload) {
        Context ctx = MyApplication.getContext();
        try {
            GroupRoleChangedEvent ev = (GroupRoleChangedEvent) new EventParser(rawPayload).eventData;
            if (ev != null) {
                GroupRole roleResource = ev.role;
                String actorName  = ev.actorName;
                String targetName = ev.targetName;
                String actorId    = ev.actorId;
                String actorDisplayName = NameTextUtils.getDisplayName(actorName, actorId);
                NameTextUtils.updateNameAsync(actorId, selfId, ev, actorName, "ACTOR_NAME");
                String targetId   = ev.targetId;
                String targetDisplayName = NameTextUtils.getDisplayName(targetName, targetId);
                NameTextUtils.updateNameAsync(targetId, selfId, ev, targetName, "ACTED_NAME");
                // The template arguments go in the order target name, role label, actor name.
                return ctx.getString(R.string.group_change_role, targetDisplayName, ctx.getString(roleResource.mResource), actorDisplayName);
            } else {
                return ctx.getString(R.string.group_changed_role);
            }
        } catch (Exception ex) {
            return ctx.getString(R.string.group_changed_role);
        }
    }

    public static SpannableString buildRoleChangeSpan(Activity activity, String rtlMark, ConversationItem item) {
        try {
            GroupRoleChangedEvent ev = (GroupRoleChangedEvent) new EventParser(item.conversation.event).eventData;
            // The conversation's messageId is passed as selfId for both name updates.
            String selfId = item.conversation.messageId;
            String actorId    = ev.actorId, targetId = ev.targetId;
            GroupRole roleResource = ev.role;

            String actorName  = ev.actorName, targetName = ev.targetName;

            String actorDisplayName = NameTextUtils.getDisplayName(actorName, actorId);
            NameTextUtils.updateNameAsync(actorId, selfId, ev, actorName, "ACTOR_NAME");
            String targetDisplayName = NameTextUtils.getDisplayName(targetName, targetId);
            NameTextUtils.updateNameAsync(targetId, selfId, ev, targetName, "ACTED_NAME");

            rtlMark     = NameTextUtils.getDirectionMark(rtlMark);
            // A null role in the event makes this line throw, which leads to the fallback string.
            String final_name = rtlMark + String.format(ResourceUtils.getString(R.string.group_change_role), targetDisplayName, activity.getString(roleResource.mResource), actorDisplayName);

            String actorPart = null, actorPartBack = null;
            // Each name is found by its own split, and a span is set only when that name splits
            // the text into exactly two pieces. A name that occurs twice with neither occurrence
            // ending the text gives three pieces and stays plain. A name that ends the text gives
            // one piece, because split drops the empty tail.
            String[] splitWithName = final_name.split(Pattern.quote(actorDisplayName));
            if (splitWithName.length == 2) { actorPart = splitWithName[0]; actorPartBack = splitWithName[1]; }

            String targetPart = null, targetPartBack = null;
            String[] splitWithName2 = final_name.split(Pattern.quote(targetDisplayName));
            if (splitWithName2.length == 2) { targetPart = splitWithName2[0]; targetPartBack = splitWithName2[1]; }

            SpannableString ss = new SpannableString(final_name);
            ClickableSpan cs_actor = NameTextUtils.makeNameSpan(activity, actorId);
            ClickableSpan cs_target = NameTextUtils.makeNameSpan(activity, targetId);

            if (actorPart!=null && actorPartBack!=null)
                ss.setSpan(cs_actor, actorPart.length(), actorPart.length() + actorDisplayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (targetPart!=null && targetPartBack!=null)
                ss.setSpan(cs_target, targetPart.length(), targetPart.length() + targetDisplayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Index 0, where the direction mark starts, is coloured transparent; no span changes
            // the text length, so the earlier offsets stay valid.
            ss.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } catch (Exception e) {
            String str_ = ResourceUtils.getString(R.string.group_changed_role);
            return new SpannableString(str_);
        }
    }

}

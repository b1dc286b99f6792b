/*
 * Turns a conversation list item into its preview line. When the item has no event message, single
 * chats show the last update formatted as a call duration, and groups show a member count.
 * Otherwise getTextByType maps the event type to a fixed localized label or a cleaned-up form of
 * the body: a call status pulled from a pair, report text from LinkedTextBuilder, or a poll title
 * parsed from JSON.
 */
package mobi.melteren.ott.view.tools.messagepreview;

import android.app.Activity;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollData2;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.tools.LinkedTextBuilder;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessagePreview {



    /**
     * @param dialogItem current message preview
     * @return the message text of conversation type
     */
    public static String getMessageText(Activity activity, DialogItem dialogItem) {
        // A null message, not an empty one, is what switches to the member-count or duration text.
        // An empty body goes through getTextByType.
        String body = dialogItem.getEventMessage();

        if (body == null) {
            return getMemberCountText(activity, dialogItem);
        } else {
            return getTextByType(body, dialogItem);
        }
    }

    public static String getCallDurationText(Activity activity, long duration) {
        String durationText = "";
        // Both -1 and 0 give an empty string; any other value is formatted against the current
        // server time.
        if (duration != -1 && duration != 0) {
            durationText = ViewUtils.formatTime(activity, ServerClock.getServerTimeMillis(), duration);
        }
        return durationText;
    }



    /**
     * Event types with no case here return the body unchanged.
     */
    private static String getTextByType(String body, DialogItem dialogItem) {
        EventType type = dialogItem.getEventType();
        switch (type) {
            case NO_MESSAGE:
                body = "";
                break;
            case AUDIO:
                body = ResourceUtils.getString(R.string.audio);
                break;
            case CALL:
                if (body != null) {
                    // A two-part call body has a numeric part and a text part, and the text part
                    // is kept. For "45,Missed" the first part starts with a digit, so the result
                    // is "Missed"; for "Missed,45" it is also "Missed". The kept part is not
                    // trimmed, and any other shape leaves the body as it was.
                    String[] callStatus = body.split(",");
                    if (callStatus.length == 2) {
                        if (Character.isDigit(callStatus[0].trim().charAt(0))) {
                            body = callStatus[1];
                        } else if (Character.isDigit(callStatus[1].trim().charAt(0))) {
                            body = callStatus[0];
                        }
                    }
                } else {
                    body = ResourceUtils.getString(R.string.call);
                }
                break;
            case VIDEO:
                if (body == null || body.isEmpty())
                    body = ResourceUtils.getString(R.string.send_you_a_video);
                break;
            case FILE:
                body = ResourceUtils.getString(R.string.send_you_a_file);
                break;
            case IMAGE:
                if (body == null || body.isEmpty())
                    body = ResourceUtils.getString(R.string.send_you_a_photo);
                break;
            case STICKER:
                body = ResourceUtils.getString(R.string.send_you_a_sticker);
                break;
            case LOCATION:
                body = ResourceUtils.getString(R.string.send_you_a_location);
                break;
            case PUSH_TO_TALK:
                body = ResourceUtils.getString(R.string.voice_message);
                break;
            case MISSED_CALL:
                body = ResourceUtils.getString(R.string.missed_call);
                break;
            case REPORT:
                final DialogType chatType = dialogItem.getDialogType();
                // The peer user id is passed to LinkedTextBuilder, with an empty string when there
                // is no conversation.
                String text = dialogItem.conversation != null ? dialogItem.conversation.peerUserId : "";
                // For groups with link joining enabled, the username is used, or the invite link
                // when the username is empty. Otherwise the alternate title is used, with null
                // turned into "".
                final String alternateTitle = dialogItem.isGroupLinkEnabled() ? Strings.defaultIfEmpty(dialogItem.getUsername(), dialogItem.getInviteLink()) :
                        Strings.emptyIfNull(dialogItem.getAlternateTitle());
                body = LinkedTextBuilder.build(dialogItem.conversation.messageId, body, chatType, text, alternateTitle);
                break;
            case VOTE:
                PollData2 pollData = null;
                try {
                    // The body is expected to be poll JSON. If parsing fails, or the parser
                    // returns null, the generic poll text is used instead of the title.
                    pollData = PollUtils.PollDataParser(new JSONObject(body));
                } catch (JSONException ignored) {
                }
                if (pollData != null) {
                    body = pollData.title;
                } else {
                    body = ResourceUtils.getString(R.string.send_you_a_poll);
                }
                break;
        }
        return body;
    }

    private static String getMemberCountText(Activity activity, DialogItem dialogItem) {
        // Single chats pass the last update value through getCallDurationText. A null value gives
        // an empty string, and -1 or 0 also end as empty text.
        if (dialogItem.getDialogType().equals(DialogType.SINGLE)) {
            Long callDuration = dialogItem.getLastUpdate();
            if (callDuration != null) {
                return getCallDurationText(activity, callDuration);
            } else {
                return "";
            }
        } else {
            String single = ResourceUtils.getString(R.string.member);
            String plural = ResourceUtils.getString(R.string.members);
            int count = dialogItem.getMembersCount();
            // Only counts above 1 use the plural, so 5 gives "5 members", while 1 and 0 give "1
            // member" and "0 member".
            return count + " " + ((count > 1) ? plural : single);
        }
    }

}

/*
 * Turns a conversation's call event into a CallLogItem. The event type and direction pick the type
 * code and a localized label. For answered calls, the text after a comma in the raw event string
 * is appended, using a separator and digit form chosen by the app language.
 */
package mobi.melteren.ott.view.conversation.holders;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class CallLogMapper {
    public static CallLogItem createCallLogItem(final ConversationItem conversationItem) {
        int callLogType;
        String directionText;

        // The raw event string serves both as fallback text and as the source of the appended
        // suffix.
        String displayName = conversationItem.conversation.event;
        final String currentLanguage = AppPrefSetting.getInstance().getLanguage();
        directionText = displayName;
        callLogType = CallLogType.CALL_LOG_TYPE_MISSED;

        // Anything that is neither MISSED_CALL nor CALL keeps the missed type, with the raw
        // event value as its text.
        if (conversationItem.conversation.eventType == EventType.MISSED_CALL) {
            callLogType = CallLogType.CALL_LOG_TYPE_MISSED;
            directionText = ResourceUtils.getString(R.string.missed_call);

        } else if (conversationItem.conversation.eventType == EventType.CALL) {

            // Any direction other than IN, including null, is treated as outgoing.
            if (conversationItem.conversation.directionType == DirectionType.IN) {
                callLogType = CallLogType.CALL_LOG_TYPE_INCOMING;
                directionText = ResourceUtils.getString(R.string.incoming_call);
                directionText = formatDisplayName(displayName, directionText, currentLanguage);

            } else {
                callLogType = CallLogType.CALL_LOG_TYPE_OUTGOING;
                directionText = ResourceUtils.getString(R.string.outgoing_call);
                directionText = formatDisplayName(displayName, directionText, currentLanguage);
            }
        }

        return new CallLogItem(callLogType, directionText);
    }

    // Appends the part after the comma; non-English languages use the Arabic comma
    private static String formatDisplayName(final String displayName, final String directionText,
                                            final String currentLanguage) {

        String finalDisplayName = directionText;
        // Only exactly two parts append anything: "a,b" adds "b", while "a" or "a,b,c" leaves just
        // the label. Trailing empty parts are dropped, so "a," also gives one part.
        final String[] splitStr = displayName.split(",");
        if (splitStr.length == 2) {
            // Only the exact string "en-us" takes this branch; any other value, including other
            // casing, takes the localized path.
            if (currentLanguage.equals("en-us")) {
                finalDisplayName = directionText + " , " + splitStr[1];
            } else {
                // The suffix digits are also converted with localizeDigits, which the English
                // branch skips.
                finalDisplayName = directionText + " \u060c " + ViewUtils.localizeDigits(splitStr[1]);
            }
        }
        return finalDisplayName;
    }
}

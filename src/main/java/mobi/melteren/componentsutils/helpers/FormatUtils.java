package mobi.melteren.componentsutils.helpers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.melteren.componentsutils.useragent.ViewUtils;

/**
 * The call rows' dates, times and avatar colours, in the forms ViewUtils makes them.
 */
public final class FormatUtils {

    /**
     * The avatar colour of the user id (the letter avatar's background).
     */
    public static int getAvatarText(Context context, String userId) {
        return ViewUtils.getAvatarColor(context, userId);
    }

    /**
     * The time of day of timestamp, or its date when it is not today, in the language's digits.
     */
    public static String formatListDate(Context context, long timestamp, String language) {
        return ViewUtils.formatLastSeenDate(context, timestamp, language);
    }

    /**
     * The day of timestamp, in the language's digits.
     */
    public static String formatHeaderDate(Context context, long timestamp, String language) {
        return ViewUtils.localizeText(language, ViewUtils.formatDate(context, timestamp));
    }

    /**
     * The time of day of timestamp.
     */
    public static String formatTime(Context context, long timestamp) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(timestamp));
    }
}

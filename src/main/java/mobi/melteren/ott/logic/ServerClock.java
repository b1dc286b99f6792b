package mobi.melteren.ott.logic;

import java.util.Calendar;
import java.util.TimeZone;

import mobi.melteren.ott.location.constants.AppPrefSetting;

/**
 * Estimates server time from the device clock and a stored offset.
 */
public final class ServerClock {
    //the stored time difference is subtracted from the device clock to get the server clock time
    public static long getServerTimeMillis() {
        // The time zone makes no difference here, since epoch millis are the same in every zone.
        Calendar serverCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // With no stored offset it defaults to 0, so device time is used as is. Example: device
        // 1000, offset 200 gives 800.
        return serverCalendar.getTimeInMillis() - AppPrefSetting.getInstance().preferences.getLong("mobi.melteren.ott.model.pref.KEY_TIME_DIFFERENCE", 0L);
    }
}

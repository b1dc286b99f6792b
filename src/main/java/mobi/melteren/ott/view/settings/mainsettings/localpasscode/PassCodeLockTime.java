/*
 * Lists the auto-lock delays, each with a label resource and its length in milliseconds. The
 * settings screens store and read these by ordinal, so the declaration order here sets the stored
 * indexes, with five_hour at index 0.
 */
package mobi.melteren.ott.view.settings.mainsettings.localpasscode;

import mobi.melteren.ott.R;

public enum PassCodeLockTime {
    five_hour(R.string.pass_code_enum_time_five_hour, 300),
    immediately(R.string.pass_code_enum_time_immediately, 0),
    one_min(R.string.pass_code_enum_time_one_min, 1),
    five_min(R.string.pass_code_enum_time_five_min, 5),
    fifteen_min(R.string.pass_code_enum_time_fifteen_min, 15);

    int mStringId;
    /** How long the app may be away before it locks. */
    public final long millis;

    private PassCodeLockTime(int mStringId, int minutes) {
        this.mStringId = mStringId;
        // Minutes are multiplied by a long: five_hour gives 300 × 60,000 = 18,000,000 ms, and
        // immediately gives 0.
        this.millis = minutes * 60_000L;
    }
}

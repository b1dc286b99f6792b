package mobi.melteren.ott.view.settings.mainsettings.localpasscode;

import mobi.melteren.ott.R;

/**
 * The stored auto-lock preference is the ordinal, so reordering or inserting constants changes the
 * meaning of saved values.
 */
public enum PassCodeLockTime {
    five_hour(R.string.pass_code_enum_time_five_hour),
    immediately(R.string.pass_code_enum_time_immediately),
    one_min(R.string.pass_code_enum_time_one_min),
    five_min(R.string.pass_code_enum_time_five_min),
    fifteen_min(R.string.pass_code_enum_time_fifteen_min);

    int mStringId;

    private PassCodeLockTime(int mStringId) {
        this.mStringId = mStringId;
    }
}

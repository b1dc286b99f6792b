/*
 * Gathers default values for settings: four default strings, two null defaults, a mute duration
 * and a background taken from enum ordinals, a vibrate alert mode, the notification ringtone and a
 * bubble colour. The class is final, so only code in this package can read these protected
 * constants.
 */
package mobi.melteren.ott.location.constants;

import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import mobi.melteren.ott.view.settings.mainsettings.changebackground.ChangeBackgroundConversationActivity;
import mobi.melteren.ott.view.settings.mainsettings.localpasscode.PassCodeLockTime;

public final class DefaultSettings {

    protected static final String primaryDefault = DefaultStrings.PRIMARY;
    protected static final String secondaryDefault = DefaultStrings.SECONDARY;
    protected static final String tertiaryDefault = DefaultStrings.TERTIARY;
    protected static final String quaternaryDefault = DefaultStrings.QUATERNARY;
    protected static final String emptyDefault = null;
    protected static final String unsetDefault = null;

    /**
     * Stores the enum position rather than the constant, so reordering PassCodeLockTime changes
     * this default.
     */
    protected static final int defaultMuteDuration = PassCodeLockTime.one_min.ordinal();
    protected static final int defaultVibrate = AlertMode.DEFAULT;
    /**
     * Resolved once, when the class is initialized.
     */
    protected static final Uri defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * The six-digit hex string parses to a packed ARGB int with full alpha.
     */
    protected static final int defaultBubbleColor = Color.parseColor("#" + "dce8ed");
    protected static final int defaultBackground = ChangeBackgroundConversationActivity.BackgroundType.default_background.ordinal();

}

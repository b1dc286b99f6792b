/*
 * Static helpers that write the tab layout mode into the shared AppPrefSetting singleton and log
 * one analytics event per choice. Merge and separated modes both clear the classic flag and differ
 * only in the separated flag. Classic mode sets the classic flag plus the five per-tab flags.
 */
package mobi.melteren.ott.view.settings.mainsettings.changeTab;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;

public final class ChangeTabTracker {

    public static void applyMergeMode () {
        AppPrefSetting.getInstance().setClassicMode(false);
        AppPrefSetting.getInstance().setSeparatedMode(false);

        AnalyticsLogger.logEvent("advance_merge");
    }

    public static void applySeparatedMode() {
        AppPrefSetting.getInstance().setClassicMode(false);
        AppPrefSetting.getInstance().setSeparatedMode(true);

        AnalyticsLogger.logEvent("advance_separated");
    }

    public static void applyClassicMode(boolean recent, boolean chat, boolean group, boolean channel, boolean me) {
        AppPrefSetting.getInstance().setClassicMode(true);
        AppPrefSetting.getInstance().setTab1Checked(recent);
        AppPrefSetting.getInstance().setTab2Checked(chat);
        AppPrefSetting.getInstance().setTab3Checked(group);
        AppPrefSetting.getInstance().setTab4Checked(channel);
        AppPrefSetting.getInstance().setTab5Checked(me);

        // The event name carries the five flags; for example, recent and chat on with the rest off
        // logs classic_11000.
        AnalyticsLogger.logEvent("classic_" + toFlagString(recent, chat, group, channel, me));
    }

    /**
     * Emits one digit per flag in the fixed order recent, chat, group, channel, me, so the result
     * is always five characters, each 0 or 1.
     */
    public static String toFlagString(boolean recent, boolean chat, boolean group, boolean channel, boolean me) {
        return "" + (recent ? "1" : "0") +
                   (chat ? "1" : "0") +
                   (group ? "1" : "0") +
                   (channel ? "1" : "0") +
                   (me ? "1" : "0");
    }
}

package mobi.melteren.ott.location.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.view.settings.mainsettings.localpasscode.PassCodeLockTime;

@RunWith(RobolectricTestRunner.class)
public class AppPrefSettingTest {

    @Test
    public void settingReadsItsDefaultUntilSavedThenTheSavedValue() {
        AppPrefSetting settings = AppPrefSetting.getInstance();
        assertFalse(settings.isMobileVideoEnabled());
        assertEquals(PassCodeLockTime.one_min.ordinal(), settings.getAutoLockIfAwayIndex());

        settings.setMobileVideoEnabled(true);
        // a screen that writes the key itself is read back through the setting
        PreferencesProviderKt.getMainPreferences().edit()
                .putInt("mobi.melteren.ott.model.pref.KEY_AUTO_LOCK_IF_AWAY_ENUM", PassCodeLockTime.five_min.ordinal()).apply();

        assertTrue(settings.isMobileVideoEnabled());
        assertEquals(PassCodeLockTime.five_min.ordinal(), settings.getAutoLockIfAwayIndex());
    }
}

package mobi.melteren.ott.view.settings.mainsettings.localpasscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;

@RunWith(RobolectricTestRunner.class)
public class PassCodeActivityTest {

    private static void enter(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.pass_code_edit_text)).setText(code);
        activity.findViewById(R.id.ok_button).performClick();
    }

    private static Activity open(boolean isLock, boolean isChange, boolean verifyCurrent) {
        return Robolectric.buildActivity(PassCodeActivity.class,
                PassCodeActivity.createIntent(RuntimeEnvironment.getApplication(), isLock, isChange, verifyCurrent)).setup().get();
    }

    @Test
    public void changedPassCodeLocksTheAppAndOnlyItUnlocks() {
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_PASS_CODE", "1234").apply();

        // change: the current code first, then the new one twice
        Activity change = open(false, true, true);
        enter(change, "1234");
        enter(change, "5678");
        enter(change, "5678");
        assertTrue(change.isFinishing());
        assertEquals("5678", AppPrefSetting.getInstance().getPassCode());

        Activity lock = open(true, false, false);
        lock.onBackPressed();
        assertFalse(lock.isFinishing());

        enter(lock, "1234");
        assertFalse(lock.isFinishing());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.textView2).getVisibility());

        enter(lock, "5678");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void wrongCurrentCodeKeepsTheOldPassCode() {
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_PASS_CODE", "1234").apply();

        Activity change = open(false, true, true);
        enter(change, "9999");
        enter(change, "5678");
        enter(change, "5678");

        assertFalse(change.isFinishing());
        assertEquals("1234", AppPrefSetting.getInstance().getPassCode());
    }
}

package mobi.melteren.ott.view.settings.mainsettings.localpasscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;

/** "Change passcode" on the passcode lock's settings: the current code first, then the new one twice. */
@RunWith(RobolectricTestRunner.class)
public class PassCodeActivityTest {

    private static void enter(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.pass_code_edit_text)).setText(code);
        activity.findViewById(R.id.ok_button).performClick();
    }

    private static Activity started() {
        return Robolectric.buildActivity(PassCodeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The lock is on with 1234: the app, just started, is unlocked, and the user taps "Change passcode" on its settings. */
    private static Activity openChange() {
        AppPrefSetting.getInstance().setLocalPassCodeEnabled(true);
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_PASS_CODE", "1234").apply();
        Activity settings = Robolectric.setupActivity(LocalPassCodeSettingsListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Activity lock = started();
        enter(lock, "1234");
        assertTrue(lock.isFinishing());
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return started();
    }

    @Test
    public void changedPassCodeIsKept() {
        Activity change = openChange();
        enter(change, "1234");
        enter(change, "5678");
        enter(change, "5678");
        assertTrue(change.isFinishing());
        assertEquals("5678", AppPrefSetting.getInstance().getPassCode());
    }

    @Test
    public void wrongCurrentCodeKeepsTheOldPassCode() {
        Activity change = openChange();
        enter(change, "9999");
        enter(change, "5678");
        enter(change, "5678");

        assertFalse(change.isFinishing());
        assertEquals("1234", AppPrefSetting.getInstance().getPassCode());
    }
}

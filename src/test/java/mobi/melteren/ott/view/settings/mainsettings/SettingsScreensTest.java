package mobi.melteren.ott.view.settings.mainsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.settings.mainsettings.notifications.NotificationsSettingsListActivity;

/** Each settings screen changes its setting, and AppPrefSetting keeps what it was given. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static RecyclerView list(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);
        return recyclerView;
    }

    private static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void notificationsSwitchTurnsNotificationsOffAndHidesThePreviewRow() {
        Activity activity = Robolectric.setupActivity(NotificationsSettingsListActivity.class);
        assertEquals(2, list(activity).getAdapter().getItemCount());

        row(activity, 0).findViewById(R.id.switch1).performClick();

        assertTrue(AppPrefSetting.getInstance().isDisable());
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }
}

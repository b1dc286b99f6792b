package mobi.melteren.ott.view.settings.mainsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.settings.mainsettings.appearance.AppearanceSettingActivity;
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

    @Test
    public void chatTextSizeChosenInTheDialogIsKept() {
        Activity activity = Robolectric.setupActivity(AppearanceSettingActivity.class);

        // after the theme, advanced tabs and classic tabs headers
        row(activity, 3).findViewById(R.id.root_relativeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(20, AppPrefSetting.getInstance().getChatTextSize());
    }
}

package mobi.melteren.ott.view.settings.mainsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager;
import mobi.melteren.ott.view.settings.mainsettings.appearance.AppearanceSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.general.GeneralSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.mediastorage.MediaAndStorageSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.notifications.NotificationsSettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.privacy.PrivacySettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.profileinfo.ProfileInfoSettingsActivity;
import mobi.melteren.ott.view.settings.mainsettings.support.SupportSettingActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** The main settings list opens from the drawer's route, and general and media settings keep what they are given. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsListTest {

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

    private static String nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static AlertDialog choose(View rowView) {
        rowView.findViewById(R.id.root_relativeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void drawerRouteOpensTheListAndEachRowOpensItsScreen() throws InterruptedException {
        AppPrefSetting.getInstance().setRegistration("alice", "token", "989120000001");
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("alice").setName("Alice").build());
        Activity drawerHost = Robolectric.setupActivity(Activity.class);
        ActivityNavigator.openAccountSettings(drawerHost);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainSettingsListActivity.class.getName(), intent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(MainSettingsListActivity.class, intent).setup().get();

        Class<?>[] screens = {ProfileInfoSettingsActivity.class, GeneralSettingActivity.class, NotificationsSettingsListActivity.class,
                MediaAndStorageSettingActivity.class, PrivacySettingsListActivity.class, AppearanceSettingActivity.class, SupportSettingActivity.class};
        assertEquals(screens.length, list(settings).getAdapter().getItemCount());
        // the header shows the user's profile once it is read
        for (int i = 0; i < 300 && !"Alice".equals(((TextView) row(settings, 0).findViewById(R.id.textView1)).getText().toString()); i++) {
            Thread.sleep(20);
        }
        assertEquals("Alice", ((TextView) row(settings, 0).findViewById(R.id.textView1)).getText().toString());
        for (int i = 0; i < screens.length; i++) {
            row(settings, i).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void languageChosenInGeneralSettingsIsKeptAndTheAppRestarts() {
        Activity activity = Robolectric.setupActivity(GeneralSettingActivity.class);

        AlertDialog dialog = choose(row(activity, 0));
        ((RadioButton) dialog.findViewById(R.id.radioButton2)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fa", AppPrefSetting.getInstance().getLanguage());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(MainPageManager.INSTANCE.consumeRefresh());
    }

    @Test
    public void mobileDataDownloadsChosenInMediaSettingsAreKept() {
        Activity activity = Robolectric.setupActivity(MediaAndStorageSettingActivity.class);
        assertEquals(6, list(activity).getAdapter().getItemCount());

        row(activity, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkBox1)).isChecked());
        ((CheckBox) dialog.findViewById(R.id.checkBox2)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPrefSetting.getInstance().isMobilePhotoEnabled());
        assertTrue(AppPrefSetting.getInstance().isMobileVideoEnabled());
    }
}

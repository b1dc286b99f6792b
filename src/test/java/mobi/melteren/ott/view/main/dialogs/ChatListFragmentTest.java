package mobi.melteren.ott.view.main.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The main page of a registered user lists the stored dialogs; a tapped row opens its conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {
    private MessengerWebserviceStandIn server;
    private Application app;
    private ActivityController<MainActivity> controller;

    @Before
    public void startAsRegisteredUserWithDialogs() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        DialogRepo.saveDialog(dialog("team", DialogType.GROUP, 0, 1000));
        DialogRepo.saveDialog(dialog("bob", DialogType.SINGLE, 3, 2000));
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static Dialog2 dialog(String key, DialogType type, int unread, long updated) {
        Dialog2 dialog = new Dialog2();
        dialog.setKey(key);
        dialog.title = key;
        dialog.type = type;
        dialog.priority = unread;
        dialog.createdAt = updated;
        return dialog;
    }

    /** The merged list's rows, once the stored dialogs are loaded and laid out. */
    private RecyclerView shownList() throws InterruptedException {
        RecyclerView list = null;
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
                if (page instanceof ChatListFragment && page.getView() != null) {
                    list = (RecyclerView) page.getView();
                }
            }
            if (list != null && list.getAdapter().getItemCount() == 2) {
                list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 600, 2000);
                return list;
            }
        }
        throw new AssertionError("the stored dialogs were not listed");
    }

    @Test
    public void listShowsStoredDialogsNewestFirstWithTheirUnreadCounts() throws Exception {
        RecyclerView list = shownList();

        assertEquals("bob", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.unread_count_text)).getText().toString());
        assertEquals("team", ((TextView) list.getChildAt(1).findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void tappingARowOpensItsConversation() throws Exception {
        shownList().getChildAt(0).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("mobi.melteren.ott.view.conversation.activities.NewConversationActivity", started.getComponent().getClassName());
        assertEquals("bob", started.getStringExtra("KEY_PARTY"));
    }

    @Test
    public void longPressingARowMutesItsDialogAndShowsTheMuteMark() throws Exception {
        RecyclerView list = shownList();

        list.getChildAt(0).performLongClick();

        assertTrue(DialogRepo.isDialogMuted("bob"));
        View muteIcon = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            muteIcon = shownList().getChildAt(0).findViewById(R.id.mute_icon);
            if (muteIcon.getVisibility() == View.VISIBLE) {
                break;
            }
        }
        assertEquals(View.VISIBLE, muteIcon.getVisibility());
    }
}

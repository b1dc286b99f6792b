package mobi.melteren.ott.view.settings.mainsettings;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerErrorCode;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.view.settings.mainsettings.localpasscode.PassCodeActivity;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The privacy and support jobs as a registered user reaches them: drawer -> Settings -> ... */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndSupportSettingsTest {
    private MessengerWebserviceStandIn server;
    private Application app;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    @Before
    public void startAsRegisteredUser() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        screens.add(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup());
        intents.add(null);
        idle();
    }

    @After
    public void stop() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** The screen the top one started shows over it, as Android does: the old one pauses, the new one shows, then the old one stops. */
    @SuppressWarnings("unchecked")
    private Activity next() throws ClassNotFoundException {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
        below.pause();
        screens.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        intents.add(intent);
        below.stop();
        idle();
        return top();
    }

    /** The top screen has finished: its result goes to the one below, which shows again. */
    private Activity back() {
        ActivityController<? extends Activity> finished = screens.remove(screens.size() - 1);
        Intent intent = intents.remove(intents.size() - 1);
        assertTrue(finished.get().isFinishing());
        finished.pause();
        ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
        shadowOf(below.get()).receiveResult(intent, shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
        below.restart().resume();
        finished.stop().destroy();
        idle();
        return top();
    }

    /** The user leaves the app and comes back to the screen on top. */
    private void leaveAndComeBack() {
        ActivityController<? extends Activity> shown = screens.get(screens.size() - 1);
        shown.pause().stop();
        shown.restart().resume();
        idle();
    }

    /** The row of the list on the top screen that shows the text. */
    private View row(int listId, String text) {
        idle();
        RecyclerView list = top().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Activity openPrivacy() throws ClassNotFoundException {
        row(R.id.nav_recycler_view, app.getString(R.string.settings)).findViewById(R.id.linear_layout_content).performClick();
        next();
        row(R.id.recycler_view, app.getString(R.string.privacy)).performClick();
        return next();
    }

    private static void enter(Activity passCodeScreen, String code) {
        ((EditText) passCodeScreen.findViewById(R.id.pass_code_edit_text)).setText(code);
        passCodeScreen.findViewById(R.id.ok_button).performClick();
    }

    @Test
    public void passCodeSetTwiceLocksTheAppAfterTheAutoLockTimeAndOnlyItUnlocks() throws Exception {
        openPrivacy();
        row(R.id.recycler_view, app.getString(R.string.local_pass_code)).performClick();
        next();
        row(R.id.recycler_view, app.getString(R.string.local_pass_code)).findViewById(R.id.switch1).performClick();
        Activity setCode = next();
        enter(setCode, "1234");
        enter(setCode, "1234");
        back();
        assertTrue(AppPrefSetting.getInstance().isLocalPassCodeEnabled());
        assertEquals("1234", AppPrefSetting.getInstance().getPassCode());
        assertNotNull(row(R.id.recycler_view, app.getString(R.string.change_pass_code)));

        // back within the auto-lock time (1 minute): no lock
        leaveAndComeBack();
        assertNull(shadowOf(app).getNextStartedActivity());

        // auto-lock "Immediately", picked from the row's picker
        row(R.id.recycler_view, app.getString(R.string.auto_lock_if_away_for)).findViewById(R.id.root_relativeLayout).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.numberPicker);
        int immediately = Arrays.asList(picker.getDisplayedValues()).indexOf(app.getString(R.string.pass_code_enum_time_immediately));
        picker.setValue(immediately);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, immediately);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        leaveAndComeBack();
        Activity lock = next();
        assertEquals(PassCodeActivity.class, lock.getClass());
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        enter(lock, "9999");
        assertFalse(lock.isFinishing());
        assertEquals(app.getString(R.string.wrong_pass_code), ((TextView) lock.findViewById(R.id.textView2)).getText().toString());
        enter(lock, "1234");
        assertTrue(lock.isFinishing());
        back();
    }

    @Test
    public void activeSessionsListTheAccountsSessionsAndTerminateAnother() throws Exception {
        server.addSession("alice", "android_1.0_Nokia_G21_0ther5e55i0n", "10.0.0.7");
        openPrivacy();
        row(R.id.recycler_view, app.getString(R.string.active_sessions)).performClick();
        next();
        waitUntil(() -> row(R.id.recycler_view, "Nokia G21") != null);
        assertNotNull(row(R.id.recycler_view, app.getString(R.string.current_session_item_list)));

        row(R.id.recycler_view, "Nokia G21").findViewById(R.id.session_detail_relative_layout).performClick();
        waitUntil(() -> row(R.id.recycler_view, "Nokia G21") == null);
        assertFalse(server.sessionsOf("alice").contains("0ther5e55i0n"));
        assertEquals(1, server.sessionsOf("alice").size());
    }

    @Test
    public void supportFromTheDrawerOpensTheSupportChannel() throws Exception {
        row(R.id.nav_recycler_view, app.getString(R.string.support)).findViewById(R.id.linear_layout_content).performClick();
        next();
        // the server out of reach: the tap tells why the channel does not open
        WebservicePreferences.preferences.edit().putString("BaseUrl", "http://127.0.0.1:1/").commit();
        row(R.id.recycler_view, app.getString(R.string.support)).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DialogUtils.getErrorMessage(ServerErrorCode.CONNECTION_ERROR),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).commit();
        row(R.id.recycler_view, app.getString(R.string.support)).performClick();

        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(NewConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("support", chat.getStringExtra("KEY_PARTY"));
        assertTrue(server.membersOf("support").contains("alice"));

        // Back to the main page: the chat does not open again
        top().onBackPressed();
        back();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deactivatedAccountIsRefusedByTheServerAndTheDeviceIsCleared() throws Exception {
        openPrivacy();
        row(R.id.recycler_view, app.getString(R.string.deactivate_account)).findViewById(R.id.deactive_button).performClick();
        next();
        // cancelled: the account stays
        row(R.id.recycler_view, app.getString(R.string.deactivate_account)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(server.hasUser("alice"));
        assertTrue(AppPrefSetting.getInstance().isRegistered());

        row(R.id.recycler_view, app.getString(R.string.deactivate_account)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(server.hasUser("alice"));
        assertFalse(AppPrefSetting.getInstance().isRegistered());
        assertNull(WebservicePreferences.preferences.getString("Token", null));
        // the main page sends the user, now unregistered, to the introduction
        assertTrue(next().isFinishing());
        assertEquals(IntroductionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

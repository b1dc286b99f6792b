package mobi.melteren.ott.view.registeration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerErrorCode;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryActivity;
import mobi.melteren.ott.view.registeration.profileinfo.FirstProfileInfoActivity;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A new user registers from the program's start against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private static final String PHONE = "9121234567";
    private static final String FULL_PHONE = "989121234567";
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MessengerWebserviceStandIn server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // a device has an id; the user agent the app sends carries its hash
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        RegistrationFlow.clearActivationState();
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void newUserGoesFromTheLauncherThroughPhoneCodeAndProfileToTheMainPage() {
        Activity activation = reachActivationCode();
        EditText code = activation.findViewById(R.id.activationCodeEditText);
        code.setText(server.smsCodeOf(FULL_PHONE));

        Activity profile = waitForStarted(FirstProfileInfoActivity.class);
        assertTrue(AppPrefSetting.getInstance().hasActivationData());
        // the user's SIP account is stored with the chat account
        assertTrue(AppPrefSetting.getInstance().getAsteriskInfo().contains(AppPrefSetting.getInstance().getUserName()));
        assertFalse(AppPrefSetting.getInstance().isRegistered());
        ((EditText) profile.findViewById(R.id.full_name_editText)).setText("Sara Karimi");
        profile.findViewById(R.id.done_button).performClick();

        Activity main = waitForStarted(MainActivity.class);
        assertTrue(AppPrefSetting.getInstance().isRegistered());
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.title_toolbar_textView));
    }

    @Test
    public void wrongCodeShowsTheCodesError() {
        Activity activation = reachActivationCode();
        String wrong = server.smsCodeOf(FULL_PHONE).equals("10000") ? "10001" : "10000";
        ((EditText) activation.findViewById(R.id.activationCodeEditText)).setText(wrong);

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(DialogUtils.getErrorMessage(ServerErrorCode.INVALID_REGISTRATION_REQUEST),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppPrefSetting.getInstance().hasActivationData());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void codeToldAgainByCallActivates() {
        Activity activation = reachActivationCode();
        String first = server.smsCodeOf(FULL_PHONE);
        idle(16000);
        View resend = activation.findViewById(R.id.resendSmsTextView);
        assertEquals(View.VISIBLE, resend.getVisibility());

        resend.performClick();
        waitUntil(() -> !first.equals(server.smsCodeOf(FULL_PHONE)));
        ((EditText) activation.findViewById(R.id.activationCodeEditText)).setText(server.smsCodeOf(FULL_PHONE));
        waitForStarted(FirstProfileInfoActivity.class);
    }

    @Test
    public void emptyPhoneNumberIsRefused() {
        Activity phone = launch(PhoneAndCountryActivity.class);
        ((EditText) phone.findViewById(R.id.phone_number_editText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(200);

        TextInputLayout layout = phone.findViewById(R.id.phone_number_textInputLayout);
        assertEquals(app.getString(R.string.you_must_select_a_phone_number), String.valueOf(layout.getError()));
        assertNull(server.smsCodeOf(FULL_PHONE));
        assertNotNull(phone.findViewById(R.id.phone_number_editText));
    }

    /** From the launcher through the introduction and the phone screen to the activation code screen. */
    private Activity reachActivationCode() {
        launch(MainActivity.class);
        Activity intro = waitForStarted(IntroductionActivity.class);
        intro.findViewById(R.id.start_button).performClick();
        Activity phone = waitForStarted(PhoneAndCountryActivity.class);

        EditText number = phone.findViewById(R.id.phone_number_editText);
        number.setText(PHONE);
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> phone.findViewById(R.id.activationCodeEditText) != null);
        assertNotNull(server.smsCodeOf(FULL_PHONE));
        return phone;
    }

    private <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private Activity waitForStarted(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return launch(type, next[0]);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.linphone.LinphoneManager;
import org.linphone.UnregisterThread;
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
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerErrorCode;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.main.dialogs.ChatListFragment;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.countryselection.CountrySelectionActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.countryselection.components.CountryLookup;
import mobi.melteren.ott.view.registeration.profileinfo.FirstProfileInfoActivity;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A new user registers from the program's start against the web service stand-in, then chats over the chat server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @ClassRule
    public static final ChatServerRule chatServer = new ChatServerRule();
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
        SmackManager.getConnection().disconnect();
        LinphoneManager.destroy();
        server.stop();
    }

    @Test
    public void newUserGoesFromTheLauncherThroughPhoneCodeAndProfileToAChatWithAnotherUser() throws Exception {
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

        MainActivity main = (MainActivity) waitForStarted(MainActivity.class);
        assertTrue(AppPrefSetting.getInstance().isRegistered());
        // the drawer's header shows the user's own name and number
        assertEquals("Sara Karimi", ((TextView) main.findViewById(R.id.accountName_textView)).getText().toString());
        assertEquals(FULL_PHONE, ((TextView) main.findViewById(R.id.accountNumber_textView)).getText().toString());
        // the chat connects with the account the server made: the title leaves "Connecting"
        TextView title = main.findViewById(R.id.title_toolbar_textView);
        waitUntil(() -> app.getString(R.string.app_name).equals(title.getText().toString()));

        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            Message hello = new Message(JidCreate.from("u" + FULL_PHONE + "@" + ChatServerRule.DOMAIN), Message.Type.chat);
            hello.setBody("welcome Sara");
            JivePropertiesManager.addProperty(hello, "MAJOR_TYPE", "SIMPLE_CHAT");
            JivePropertiesManager.addProperty(hello, "MINOR_TYPE", "TEXT");
            bob.sendStanza(hello);

            // bob's chat is listed; the user opens it and answers
            RecyclerView[] list = new RecyclerView[1];
            waitUntil(() -> {
                for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                    if (page instanceof ChatListFragment && page.getView() != null) {
                        list[0] = (RecyclerView) page.getView();
                    }
                }
                return list[0] != null && list[0].getAdapter().getItemCount() == 1;
            });
            list[0].measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 600, 2000);
            list[0].getChildAt(0).performClick();
            Activity chat = waitForStarted(NewConversationActivity.class);
            ((EditText) chat.findViewById(R.id.editText)).setText("thanks bob");
            chat.findViewById(R.id.right_imageView).performClick();

            Message reply = SendTextJobTest.next(inbox, "thanks bob");
            assertNotNull(reply);
            assertEquals("u" + FULL_PHONE + "@" + ChatServerRule.DOMAIN, reply.getFrom().asBareJid().toString());
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aCallToTheNewUserRingsRightAfterTheRegistrationAndAfterACall() throws InterruptedException {
        Activity activation = reachActivationCode();
        ((EditText) activation.findViewById(R.id.activationCodeEditText)).setText(server.smsCodeOf(FULL_PHONE));
        Activity profile = waitForStarted(FirstProfileInfoActivity.class);
        ((EditText) profile.findViewById(R.id.full_name_editText)).setText("Sara Karimi");
        profile.findViewById(R.id.done_button).performClick();
        waitForStarted(MainActivity.class);

        LinphoneManager.getLc().receiveCall("sip:bob@127.0.0.1");
        assertEquals("bob", waitForStarted(CallActivity.class).getIntent().getStringExtra("key_contact_user_id_string"));
        // bob gives up; 30 s on (the unregister wait a call's end starts runs out: each of its sleeps ends
        // when interrupted) he calls again, and it rings
        LinphoneManager.getLc().terminateCall(LinphoneManager.getLc().getCurrentCall());
        for (Thread wait : Thread.getAllStackTraces().keySet()) {
            while (wait instanceof UnregisterThread && wait.isAlive()) {
                wait.interrupt();
                wait.join(20);
            }
        }
        LinphoneManager.getLc().receiveCall("sip:bob@127.0.0.1");
        assertEquals("bob", waitForStarted(CallActivity.class).getIntent().getStringExtra("key_contact_user_id_string"));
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

    @Test
    public void wrongNumberGoesBackWithTheChosenCountry() {
        launch(MainActivity.class);
        waitForStarted(IntroductionActivity.class).findViewById(R.id.start_button).performClick();
        Activity phone = waitForStarted(PhoneAndCountryActivity.class);
        phone.findViewById(R.id.touch_view).performClick();
        Intent pick = shadowOf(phone).getNextStartedActivityForResult().intent;
        Activity countries = launch(CountrySelectionActivity.class, pick);
        int uk = CountryLookup.getCodes().indexOf("+44");
        ((ListView) countries.findViewById(R.id.country_list)).performItemClick(null, uk, uk);
        shadowOf(phone).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        EditText number = phone.findViewById(R.id.phone_number_editText);
        number.setText(PHONE);
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> phone.findViewById(R.id.activationCodeEditText) != null);

        phone.findViewById(R.id.incorrectNumberButton).performClick();
        idle(200);
        assertEquals("+44", ((EditText) phone.findViewById(R.id.country_code_editText)).getText().toString());
        EditText again = phone.findViewById(R.id.phone_number_editText);
        assertEquals(PHONE, again.getText().toString());
        // and the number is sent again as it stands
        again.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> phone.findViewById(R.id.activationCodeEditText) != null);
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

package mobi.melteren.ott.view.main.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.jxmpp.jid.impl.JidCreate;

import java.time.Duration;
import java.util.function.Predicate;

import mobi.melteren.ott.R;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.jobs.connect.ConnectChatServerJob;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The main page of a registered user lists the dialogs with their last messages; a tapped row opens its conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {
    @ClassRule
    public static final ChatServerRule chat = new ChatServerRule();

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
        DialogRepo.saveDialog(dialog("team", DialogType.GROUP, 1000));
        DialogRepo.saveDialog(dialog("bob", DialogType.SINGLE, 2000));
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        SmackManager.getConnection().disconnect();
    }

    private static Dialog2 dialog(String key, DialogType type, long updated) {
        Dialog2 dialog = new Dialog2();
        dialog.setKey(key);
        dialog.title = key;
        dialog.type = type;
        dialog.createdAt = updated;
        return dialog;
    }

    /** alice, connected to the chat server as the program connects at its start, gets these texts from bob. */
    private void bobSends(String... texts) throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "c4a7115f00d5e7a1");
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        MyApplication.getInstance().addJob(new ConnectChatServerJob());
        for (int i = 0; i < 300 && MyApplication.getInstance().connectionState != ConnectionState.CONNECTED; i++) Thread.sleep(50);
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            for (String text : texts) {
                Message message = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
                message.setBody(text);
                JivePropertiesManager.addProperty(message, "MAJOR_TYPE", "SIMPLE_CHAT");
                JivePropertiesManager.addProperty(message, "MINOR_TYPE", "TEXT");
                bob.sendStanza(message);
            }
        } finally {
            bob.disconnect();
        }
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private RecyclerView shownList() throws InterruptedException {
        return shownList(list -> true);
    }

    /** The merged list's rows, once the dialogs are loaded, laid out and show what is awaited. */
    private RecyclerView shownList(Predicate<RecyclerView> shown) throws InterruptedException {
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
                if (shown.test(list)) {
                    return list;
                }
            }
        }
        throw new AssertionError("the dialogs were not listed as awaited");
    }

    @Test
    public void threeTextsFromAPeerShowTheLastOneAndTheUnreadCountNewestFirst() throws Exception {
        bobSends("are you there?", "hello?", "call me");
        RecyclerView list = shownList(l -> text(l, 0, R.id.message_text).equals("call me"));

        assertEquals("bob", text(list, 0, R.id.name_text));
        assertEquals("3", text(list, 0, R.id.unread_count_text));
        assertEquals("team", text(list, 1, R.id.name_text));
    }

    @Test
    public void leavingTheReadChatClearsItsUnreadCount() throws Exception {
        bobSends("lunch?", "at noon");
        RecyclerView list = shownList(l -> text(l, 0, R.id.message_text).equals("at noon"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.unread_count_text).getVisibility());

        list.getChildAt(0).performClick();
        ActivityController<NewConversationActivity> chat = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        chat.get().onBackPressed();
        assertTrue(chat.get().isFinishing());
        chat.pause().stop().destroy();

        shownList(l -> l.getChildAt(0).findViewById(R.id.unread_count_text).getVisibility() == View.GONE);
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

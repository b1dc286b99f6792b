package mobi.melteren.ott.logic.jobs.message.bot.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.standin.MessengerWebserviceStandIn;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A bot (bob's chat account) sends the started program a message with a keyboard: the bot's chat
 * gets its profile from the server, the opened bot chat shows the keyboard, and a button sends its
 * command to the bot.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessBotMessageJobTest {
    @ClassRule
    public static final ChatServerRule chatServer = new ChatServerRule();
    private static final String KEYBOARD = "[[{\"text\":\"Today\",\"command\":\"/today\"}]]";

    @Test
    public void aKeyboardButtonOfTheBotChatSendsItsCommandToTheBot() throws Exception {
        MessengerWebserviceStandIn server = new MessengerWebserviceStandIn(0);
        server.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "b0751de5b0751de5");
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        server.addBot("bob", "Weather", "forecasts", "/start");
        AppPrefSetting.getInstance().setRegistration("alice", "alice-secret", "989120000001");
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        AppPrefSetting.getInstance().markRegistrationComplete();
        app.onCreate();
        XMPPTCPConnection bot = SendTextJobTest.bob();
        try {
            for (int i = 0; i < 300 && app.connectionState != ConnectionState.CONNECTED; i++) Thread.sleep(50);
            StanzaCollector inbox = bot.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            String first = sendKeyboard(bot, UserAgent.getPrefixedHashedId(app));
            for (int i = 0; i < 200 && !(DialogRepo.exists("bob") && ConversationRepository.exists(first)); i++) Thread.sleep(50);
            DialogItem dialog = DialogRepo.getDialog("bob");
            assertEquals("Weather", dialog.getTitle());
            assertEquals("bob", ConversationRepository.getConversation(first).conversation.party);

            // the bot's chat opened as its chat list row opens it
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityNavigator.openConversation(from, dialog.getChatType(), dialog.getDialogKey(), null);
            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            sendKeyboard(bot, UserAgent.getPrefixedHashedId(app));
            PopupWindow pane = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "delegate"), "botDialog");
            ViewGroup rows = pane.getContentView().findViewById(R.id.frame_layout);
            for (int i = 0; i < 200 && rows.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(pane.isShowing() && pane.getHeight() > 0);
            Button today = (Button) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
            assertEquals("Today", today.getText().toString());
            today.performClick();

            Message command = SendTextJobTest.next(inbox, "/today");
            assertNotNull(command);
            assertEquals("Today", JivePropertiesManager.getProperty(command, "TEXT"));
        } finally {
            bot.disconnect();
            SmackManager.getInstance().disconnect();
            server.stop();
        }
    }

    /** A bot's message with a keyboard, as the chat server hands it to the user's connection. */
    private static String sendKeyboard(XMPPTCPConnection bot, String resource) throws Exception {
        Message message = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN + "/" + resource), Message.Type.groupchat);
        message.setBody("choose a day");
        JivePropertiesManager.addProperty(message, "MAJOR_TYPE", "BOT");
        JivePropertiesManager.addProperty(message, "MINOR_TYPE", "TEXT");
        JivePropertiesManager.addProperty(message, "KEYBOARD", KEYBOARD);
        bot.sendStanza(message);
        return message.getStanzaId();
    }
}

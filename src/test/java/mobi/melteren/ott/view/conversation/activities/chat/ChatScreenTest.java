package mobi.melteren.ott.view.conversation.activities.chat;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/**
 * The 1:1 chat screen tells the peer that the user types and sends what is typed; it shows the peer's typing and
 * his seen, tells him what the user has seen, offers a message's own actions and edits the user's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    @Test
    public void typingAndTheSentTextReachThePeer() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "screen-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityNavigator.openConversation(from, ChatType.SINGLE, "bob", null);
            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

            ((EditText) screen.findViewById(R.id.editText)).setText("hi bob from the screen");
            Message typing;
            do {
                typing = inbox.nextResult(10000);
            } while (typing != null && !(typing.getExtension(ChatStateExtension.NAMESPACE) instanceof ChatStateExtension
                    && ((ChatStateExtension) typing.getExtension(ChatStateExtension.NAMESPACE)).getChatState() == ChatState.composing));
            assertNotNull(typing);
            screen.findViewById(R.id.right_imageView).performClick();

            Message received = SendTextJobTest.next(inbox, "hi bob from the screen");
            assertNotNull(received);
            assertEquals("bob", ConversationRepository.getConversation(received.getStanzaId()).conversation.party);
        } finally {
            bob.disconnect();
            SmackManager.getConnection().disconnect();
        }
    }

    @Test
    public void thePeersTypingShowsInTheHeader() throws Exception {
        startAsAlice();
        saveDialog("bob");
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("bob")).setup().get();
            Message typing = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
            typing.addExtension(new ChatStateExtension(ChatState.composing));
            bob.sendStanza(typing);

            TextView subtitle = screen.findViewById(R.id.subtitle_toolbar_textView);
            waitUntil(() -> subtitle.getText().toString().equals(screen.getString(R.string.typing)));
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aSentTextIsMarkedSeenWhenThePeerAcknowledgesIt() throws Exception {
        startAsAlice();
        saveDialog("bob");
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("bob")).setup().get();
            ((EditText) screen.findViewById(R.id.editText)).setText("did you read it");
            screen.findViewById(R.id.right_imageView).performClick();
            Message received = SendTextJobTest.next(inbox, "did you read it");
            RecyclerView list = ReflectionHelpers.<ChatActivityBase>getField(screen, "delegate").getConversationThreadFragment().getRecyclerView();
            waitUntil(() -> statusIcon(list, "did you read it") == R.drawable.ic_message_tick_white);

            // bob's program tells alice's that he has seen it
            Message seen = new Message(received.getFrom(), Message.Type.chat);
            seen.addExtension(new DeliveryReceipt(received.getStanzaId()));
            bob.sendStanza(seen);
            waitUntil(() -> statusIcon(list, "did you read it") == R.drawable.ic_message_tick_double_seen);
            assertEquals(EventState.SEEN, ConversationRepository.getConversation(received.getStanzaId()).conversation.eventState);
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aReceivedTextIsAcknowledgedAsSeenWhenItsChatOpens() throws Exception {
        startAsAlice();
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            Message text = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
            text.setBody("are you there");
            JivePropertiesManager.addProperty(text, "MAJOR_TYPE", "SIMPLE_CHAT");
            JivePropertiesManager.addProperty(text, "MINOR_TYPE", "TEXT");
            bob.sendStanza(text);
            waitUntil(() -> ConversationRepository.getConversation(text.getStanzaId()) != null);

            Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("bob")).setup();
            Message seen;
            do {
                seen = inbox.nextResult(10000);
            } while (seen != null && !(DeliveryReceipt.from(seen) != null && text.getStanzaId().equals(DeliveryReceipt.from(seen).getId())));
            assertNotNull(seen);
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aTextMessagesMenuOffersItsOwnActions() throws Exception {
        register();
        saveOwnText("m-8", "see you");
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("bob")).setup().get();

        ListView menu = openMenu(screen, "see you");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            titles.add(menu.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("Reply", "Copy", "Edit", "Forward", "Delete", "Send to my cloud"), titles);
    }

    @Test
    public void anOwnLinkWhosePreviewImageSizeIsUnknownShowsTheImageSquare() throws Exception {
        register();
        saveOwnText("m-link", "see example.org");
        ConversationEntity message = ConversationRepository.getConversation("m-link").conversation;
        message.linkPreview = "{\"site_name\":\"Example\",\"title\":\"Example page\",\"description\":\"An example\"}";
        ConversationRepository.dao.update(message);
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("bob")).setup().get();
        RecyclerView list = ReflectionHelpers.<ChatActivityBase>getField(screen, "delegate").getConversationThreadFragment().getRecyclerView();

        waitUntil(() -> rowOf(list, "see example.org") != null);
        int side = ViewUtils.getScreenWidth(MyApplication.getAppContext()) / 2;
        assertEquals(side, rowOf(list, "see example.org").findViewById(R.id.frameLayout).getLayoutParams().height);
    }

    @Test
    public void anOwnMessageEditedOnTheScreenIsStoredWithTheNewText() throws Exception {
        register();
        saveOwnText("m-9", "helo");
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("bob")).setup().get();

        ListView menu = openMenu(screen, "helo");
        menu.performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = screen.findViewById(R.id.editText);
        assertEquals("helo", box.getText().toString());
        box.setText("hello");
        screen.findViewById(R.id.right_imageView).performClick();

        waitUntil(() -> "hello".equals(ConversationRepository.getConversation("m-9").conversation.event));
        assertEquals(1, ConversationRepository.countConversations("bob", EventType.values()));
        assertEquals("", ((EditText) screen.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void sendWithAnEmptyBoxSendsNothing() throws Exception {
        ConversationRepository.getInstance();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "carol", null);
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.right_imageView).performClick();
        // a text sent after it is the only message: jobs are added in order
        ((EditText) screen.findViewById(R.id.editText)).setText("now");
        screen.findViewById(R.id.right_imageView).performClick();

        long deadline = System.currentTimeMillis() + 10000;
        while (ConversationRepository.findLatest("carol") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("now", ConversationRepository.findLatest("carol").conversation.event);
        assertEquals(1, ConversationRepository.countConversations("carol", EventType.values()));
    }

    private MessengerWebserviceStandIn web;

    @After
    public void tearDown() {
        if (web != null) {
            web.stop();
        }
        SmackManager.getConnection().disconnect();
    }

    /** Alice registered against the web service stand-in, so the launcher shows her chat list. */
    private void register() throws Exception {
        web = new MessengerWebserviceStandIn(0);
        web.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", web.baseUrl())
                .putString("Token", web.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
    }

    /** Registered alice as the program starts her: connected to the chat server. */
    private void startAsAlice() throws Exception {
        register();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        app.onCreate();
        waitUntil(() -> app.connectionState == ConnectionState.CONNECTED);
    }

    private static void saveDialog(String party) {
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey(party).withTitle(party)
                .withCreatedAt(1000L).withLastUpdated(1000L).build());
    }

    /** A text alice sent bob earlier, seen by him, with bob's dialog on her chat list. */
    private static void saveOwnText(String messageId, String text) {
        ConversationEntity message = new ConversationEntity();
        message.messageId = messageId;
        message.eventType = EventType.TEXT;
        message.event = text;
        message.directionType = DirectionType.OUT;
        message.eventState = EventState.SEEN;
        message.party = "bob";
        message.groupType = ChatType.SINGLE;
        message.sendTime = System.currentTimeMillis();
        ConversationRepository.getInstance();
        ConversationRepository.saveConversation(message);
        saveDialog("bob");
    }

    /** The row of the chat's list that shows this text, or null. */
    private static View rowOf(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The drawable the row of this text shows as its delivery state, 0 while no such row shows. */
    static int statusIcon(RecyclerView list, String text) {
        View row = rowOf(list, text);
        return row == null ? 0 : shadowOf(((ImageView) row.findViewById(R.id.status_imageView)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row of this text and returns the list of the message menu it opens. */
    private static ListView openMenu(NewConversationActivity screen, String text) {
        RecyclerView list = ReflectionHelpers.<ChatActivityBase>getField(screen, "delegate").getConversationThreadFragment().getRecyclerView();
        waitUntil(() -> rowOf(list, text) != null);
        rowOf(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }
}

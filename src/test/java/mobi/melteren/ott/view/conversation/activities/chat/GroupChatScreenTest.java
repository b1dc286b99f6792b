package mobi.melteren.ott.view.conversation.activities.chat;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.main.NewGroupActivity;
import mobi.melteren.ott.view.main.dialogs.ChatListFragment;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A new group opened from the chat list: its text reaches the room (and shows seen once the room hands it back), a member's message and a member change show on the screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatScreenTest {
    @ClassRule
    public static final ChatServerRule chatServer = new ChatServerRule();
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        server.addUser("bob", "989121111111");
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("bob").setName("bob").setLanguage("bob")
                .setBlocked(true).setOnline(true).setVerified(true).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void textReachesTheRoomAndAMembersMessageShows() throws Exception {
        // the registered user's start connects her to the chat server
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        app.onCreate();
        waitUntil(() -> app.connectionState == ConnectionState.CONNECTED);
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            MultiUserChat room = groupWithBob(bob, "Picnic");
            String groupId = server.groupIdNamed("Picnic");
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);

            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, openFromChatList("Picnic")).setup().get();
            ((EditText) screen.findViewById(R.id.editText)).setText("who brings the bread");
            screen.findViewById(R.id.right_imageView).performClick();
            assertNotNull(SendTextJobTest.next(inbox, "who brings the bread"));
            RecyclerView list = ReflectionHelpers.<ChatActivityBase>getField(screen, "delegate").getConversationThreadFragment().getRecyclerView();
            // the room hands the text back: the chat server has it
            waitUntil(() -> ChatScreenTest.statusIcon(list, "who brings the bread") == R.drawable.ic_message_tick_double_seen);

            Message reply = room.createMessage();
            reply.setBody("I do");
            JivePropertiesManager.addProperty(reply, "MAJOR_TYPE", "GROUP_CHAT");
            JivePropertiesManager.addProperty(reply, "MINOR_TYPE", "TEXT");
            room.sendMessage(reply);
            waitUntil(() -> ConversationRepository.getConversation(reply.getStanzaId()) != null);
            assertEquals(groupId, ConversationRepository.getConversation(reply.getStanzaId()).conversation.party);
            waitUntil(() -> shows(list, "I do"));
        } finally {
            SmackManager.getConnection().disconnect();
            bob.disconnect();
        }
    }

    @Test
    public void aMemberAddedInTheRoomShowsAsTheGroupsEventRow() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        app.onCreate();
        waitUntil(() -> app.connectionState == ConnectionState.CONNECTED);
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            MultiUserChat room = groupWithBob(bob, "Hike");
            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, openFromChatList("Hike")).setup().get();

            // the group's member change, told in its room as a control message
            Message added = room.createMessage();
            added.setBody("{\"EVENT_TYPE\":\"USER_JOIN\",\"ACTOR_ID\":\"bob\",\"ACTOR_NAME\":\"Bob\",\"ACTED_ID\":\"carol\",\"ACTED_NAME\":\"Carol\"}");
            JivePropertiesManager.addProperty(added, "MAJOR_TYPE", "CONTROL_MESSAGE");
            room.sendMessage(added);
            RecyclerView list = ReflectionHelpers.<ChatActivityBase>getField(screen, "delegate").getConversationThreadFragment().getRecyclerView();
            waitUntil(() -> shows(list, "Carol was added by Bob"));
        } finally {
            SmackManager.getConnection().disconnect();
            bob.disconnect();
        }
    }

    /** The user creates a group of this title with bob, as the new group screen does; bob joins its room. */
    private MultiUserChat groupWithBob(XMPPTCPConnection bob, String title) throws Exception {
        NewGroupActivity creator = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        ReflectionHelpers.callInstanceMethod(creator, "onSelectionDone",
                ClassParameter.from(List.class, Collections.singletonList("bob")), ClassParameter.from(String.class, title));
        waitUntil(() -> server.groupIdNamed(title) != null && DialogRepo.exists(server.groupIdNamed(title)));
        MultiUserChat room = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(server.groupIdNamed(title) + "@conference." + ChatServerRule.DOMAIN));
        room.join(Resourcepart.from("bob"));
        return room;
    }

    /** Opens the main page and taps the chat list's row of this title; returns the screen it started. */
    public static Intent openFromChatList(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page instanceof ChatListFragment && page.getView() != null) {
                    RecyclerView rows = (RecyclerView) page.getView();
                    layout(rows);
                    for (int i = 0; i < rows.getChildCount(); i++) {
                        if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.name_text)).getText().toString())) {
                            rows.getChildAt(i).performClick();
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        return shadowOf(main).getNextStartedActivity();
    }

    /** Whether a row of the list, or a view inside it, shows this text (an event row's after its hidden direction mark). */
    static boolean shows(View view, String text) {
        if (view instanceof RecyclerView) {
            layout(view);
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 2000);
    }
}

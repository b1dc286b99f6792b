package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.registeration.RegistrationFlow;
import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryActivity;
import mobi.melteren.ott.view.registeration.profileinfo.FirstProfileInfoActivity;
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController;
import mobi.melteren.ott.view.main.CreateChannelActivity;
import mobi.melteren.ott.view.main.NewGroupTest;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A channel opened from the navigator: its posts with their view and like counts, following, reporting, a follower's reply, its interactive messages with the admin's answer, and the admin's text. */
@RunWith(RobolectricTestRunner.class)
public class ChannelChatScreenTest {
    @ClassRule
    public static final ChatServerRule chatServer = new ChatServerRule();
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice").commit();
        server.addChannel("alice", "news", "News");
        server.addChannel("bob", "daily", "Daily");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void post(String messageId, String text) {
        ConversationEntity post = new ConversationEntity();
        post.messageId = messageId;
        post.eventType = EventType.TEXT;
        post.event = text;
        post.directionType = DirectionType.IN;
        post.eventState = EventState.SEEN;
        post.party = "news";
        post.groupType = ChatType.CHANNEL;
        ConversationRepository.saveConversation(post);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static NewConversationActivity open() {
        return open("news");
    }

    private static NewConversationActivity open(String channelId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.CHANNEL, channelId, null);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(NewConversationActivity.class, started).setup().get();
    }

    /** The screen the program started last, as the user sees it next. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static RecyclerView list(NewConversationActivity activity) {
        return ((ChatActivityBase) ReflectionHelpers.getField(activity, "delegate")).getConversationThreadFragment().getRecyclerView();
    }

    private static View firstRow(NewConversationActivity activity) throws InterruptedException {
        waitFor(() -> list(activity).getChildCount() > 0);
        return list(activity).getChildAt(0);
    }

    /** The text of a view in the first row as now bound (a changed post is bound to a new row). */
    private static String shown(NewConversationActivity activity, int id) {
        View row = list(activity).getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostShowsHowManyUsersTheServerCountedAsVisitors() throws Exception {
        ConversationRepository.getInstance();
        post("post-1", "first post");
        server.addVisit("post-1", "bob");
        server.addVisit("post-1", "carol");
        server.addVisit("post-1", "bob");
        NewConversationActivity activity = open();
        String two = ViewUtils.formatCount(activity, 2);
        waitFor(() -> two.equals(shown(activity, R.id.visit_count_textView)));
        assertEquals(two, shown(activity, R.id.visit_count_textView));
    }

    @Test
    public void theAdminSeesTheVisitsOfTheChannelsOwnLocationPostAsACount() throws Exception {
        ConversationRepository.getInstance();
        NewConversationActivity activity = open();
        ChatActivityBase chat = ReflectionHelpers.getField(activity, "delegate");
        waitFor(() -> chat.getRoleType() == mobi.melteren.ott.provider.enums.GroupRole.ADMIN);
        ConversationEntity post = new ConversationEntity();
        post.messageId = "post-place";
        post.eventType = EventType.LOCATION;
        post.event = "{\"LOCATION_LATITUDE\":\"36.5712\",\"LOCATION_LONGITUDE\":\"53.0586\"}";
        post.directionType = DirectionType.OUT;
        post.eventState = EventState.SEEN;
        post.party = "news";
        post.groupType = ChatType.CHANNEL;
        server.addVisit("post-place", "bob");
        server.addVisit("post-place", "carol");
        ConversationRepository.saveConversation(post);
        String count = ViewUtils.formatCount(activity, 2);
        waitFor(() -> count.equals(shown(activity, R.id.visit_count_textView)));
        assertEquals(count, shown(activity, R.id.visit_count_textView));
    }

    @Test
    public void theLikeButtonOfAPostLikesItAtTheServerAndCountsIt() throws Exception {
        ConversationRepository.getInstance();
        post("post-1", "first post");
        NewConversationActivity activity = open();
        firstRow(activity).findViewById(R.id.like_imageView).performClick();
        waitFor(() -> !server.likesOf("post-1").isEmpty());
        assertEquals(java.util.Collections.singleton("alice"), server.likesOf("post-1").keySet());
        String one = ViewUtils.formatCount(activity, 1);
        waitFor(() -> one.equals(shown(activity, R.id.like_count_textView)));
        assertEquals(one, shown(activity, R.id.like_count_textView));
    }

    @Test
    public void aReaderFollowsTheChannelWithItsFollowButton() throws Exception {
        NewConversationActivity activity = open("daily");
        View follow = activity.findViewById(R.id.follow_button);
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        waitFor(() -> "MEMBER".equals(server.roleOf("daily", "alice")) && follow.getVisibility() == View.GONE);
        assertEquals("MEMBER", server.roleOf("daily", "alice"));
        assertEquals(View.GONE, follow.getVisibility());
    }

    @Test
    public void aFollowerReportsTheChannelAsSpamFromItsMenu() throws Exception {
        server.addMember("daily", "alice");
        NewConversationActivity activity = open("daily");
        ChatActivityBase chat = ReflectionHelpers.getField(activity, "delegate");
        waitFor(() -> chat.getRoleType() == mobi.melteren.ott.provider.enums.GroupRole.MEMBER);
        shadowOf(activity).clickMenuItem(R.id.action_report);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        waitFor(() -> !server.reports().isEmpty());
        assertEquals(1, server.reports().size());
        assertEquals("daily", server.reports().get(0).get("Party").getAsString());
        assertEquals("REPORT_SPAM", server.reports().get(0).get("Description").getAsString());
    }

    @Test
    public void aFollowersReplyReachesTheChannelsOwner() throws Exception {
        server.addMember("daily", "u989120000077");
        server.allowReplies("daily");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // a new user registers from the launcher through the screens: number, code, a name, no picture
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        RegistrationFlow.clearActivationState();
        Robolectric.buildActivity(MainActivity.class).setup();
        next(IntroductionActivity.class).findViewById(R.id.start_button).performClick();
        Activity phone = next(PhoneAndCountryActivity.class);
        ((EditText) phone.findViewById(R.id.phone_number_editText)).setText("9120000077");
        ((EditText) phone.findViewById(R.id.phone_number_editText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> phone.findViewById(R.id.activationCodeEditText) != null);
        ((EditText) phone.findViewById(R.id.activationCodeEditText)).setText(server.smsCodeOf("989120000077"));
        Activity profile = next(FirstProfileInfoActivity.class);
        ((EditText) profile.findViewById(R.id.full_name_editText)).setText("Alice");
        profile.findViewById(R.id.done_button).performClick();
        next(MainActivity.class);
        waitFor(() -> app.connectionState == ConnectionState.CONNECTED);
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            NewConversationActivity activity = open("daily");
            waitFor(() -> activity.findViewById(R.id.editText).isShown());
            ((EditText) activity.findViewById(R.id.editText)).setText("great news");
            activity.findViewById(R.id.right_imageView).performClick();
            Message reply = SendTextJobTest.next(inbox, "great news");
            assertNotNull(reply);
            assertEquals("CHANNEL_REPLY", JivePropertiesManager.getProperty(reply, "MAJOR_TYPE"));
            assertEquals("daily", JivePropertiesManager.getProperty(reply, "REPLY_ON_THREAD_ID"));
        } finally {
            SmackManager.getConnection().disconnect();
            bob.disconnect();
        }
    }

    @Test
    public void aFollowersReplyShowsInTheChannelsInteractiveMessagesAndTheAdminsAnswerReachesTheChannel() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        app.onCreate();
        waitFor(() -> app.connectionState == ConnectionState.CONNECTED);
        // alice makes a channel from the drawer; bob follows it and may reply
        CreateChannelActivity creator = Robolectric.buildActivity(CreateChannelActivity.class, NewGroupTest.openFromDrawer(R.string.new_channel)).setup().get();
        ((EditText) creator.findViewById(R.id.channel_name_edit)).setText("Weather");
        ((EditText) creator.findViewById(R.id.channel_id_edit)).setText("weather");
        creator.findViewById(R.id.create_channel_button).performClick();
        waitFor(creator::isFinishing);
        server.addMember("weather", "bob");
        server.allowReplies("weather");
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            // bob's reply, as MessageSender sends a follower's reply to the channel's owner
            Message reply = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
            reply.setBody("sunny here");
            JivePropertiesManager.addProperty(reply, "MAJOR_TYPE", "CHANNEL_REPLY");
            JivePropertiesManager.addProperty(reply, "MINOR_TYPE", "TEXT");
            JivePropertiesManager.addProperty(reply, "REPLY_ON_THREAD_ID", "weather");
            bob.sendStanza(reply);
            waitFor(() -> ConversationRepository.getConversation(reply.getStanzaId()) != null);
            assertEquals("weather", ConversationRepository.getConversation(reply.getStanzaId()).conversation.party);

            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("Weather")).setup().get();
            ChatActivityBase chat = ReflectionHelpers.getField(screen, "delegate");
            waitFor(() -> chat.getRoleType() == mobi.melteren.ott.provider.enums.GroupRole.ADMIN);
            shadowOf(screen).clickMenuItem(R.id.action_show_interactive_messages);
            RecyclerView list = list(screen);
            waitFor(() -> GroupChatScreenTest.shows(list, "sunny here"));

            // a long press on bob's reply, Reply in the selection's menu, and alice's answer
            list.requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            View row = list.getChildAt(0);
            float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            ReflectionHelpers.<ChatSelectionController>getField(chat, "actionMode").getActionMode().getMenu().performIdentifierAction(R.id.action_reply, 0);
            ((EditText) screen.findViewById(R.id.editText)).setText("glad to hear");
            screen.findViewById(R.id.right_imageView).performClick();
            waitFor(() -> !server.searchMessages("bob", "weather", "glad to hear").isEmpty());
            assertEquals(1, server.searchMessages("bob", "weather", "glad to hear").size());
            // the answer is a post of the channel: its interactive messages show the replies only
            assertFalse(GroupChatScreenTest.shows(list, "glad to hear"));
        } finally {
            SmackManager.getConnection().disconnect();
            bob.disconnect();
        }
    }

    @Test
    public void theChannelsPostsShowAndTheAdminsTextReachesTheServer() throws Exception {
        ConversationRepository.getInstance();
        post("post-1", "first post");
        post("post-2", "second post");
        NewConversationActivity activity = open();
        ChatActivityBase chat = ReflectionHelpers.getField(activity, "delegate");

        RecyclerView list = chat.getConversationThreadFragment().getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());

        waitFor(() -> chat.getRoleType() == mobi.melteren.ott.provider.enums.GroupRole.ADMIN);
        EditText box = activity.findViewById(R.id.editText);
        waitFor(box::isShown);
        assertTrue(box.isShown());
        box.setText("hello followers");
        activity.findViewById(R.id.right_imageView).performClick();
        waitFor(() -> !server.searchMessages("alice", "news", "hello followers").isEmpty());
        assertEquals(1, server.searchMessages("alice", "news", "hello followers").size());
    }
}

package mobi.melteren.ott.view.main.callslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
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
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.CallInfoItemBinding;
import mobi.melteren.ott.databinding.CallsItemBinding;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.chat.GroupChatScreenTest;
import mobi.melteren.ott.view.main.NewGroupTest;
import mobi.melteren.ott.view.main.callslist.newdesign.callhistory.CallHistoryProfileActivity;
import mobi.melteren.standin.CallServerStandIn;

/** The drawer's calls list: the call server's records of the user's calls, and a contact's calls of a day. */
@RunWith(RobolectricTestRunner.class)
public class CallsListTest {
    @ClassRule
    public static final ChatServerRule chatServer = new ChatServerRule();
    private static final long DAY = 1_700_000_000_000L;
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
    }

    @After
    public void tearDown() {
        LinphoneManager.destroy();
    }

    @Test
    public void anAnsweredAndAnUnansweredCallShowWithThePeerAndTheirState() throws Exception {
        CallServerStandIn callServer = new CallServerStandIn(app.getResources().getInteger(R.integer.sip_port), ChatServerRule.HOST,
                Integer.getInteger("chat.component.port", 15347), "search-secret", ChatServerRule.DOMAIN);
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        app.onCreate();
        NewGroupTest.waitUntil(() -> app.connectionState == ConnectionState.CONNECTED);
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("bob").setName("Bob").build());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            // the user calls bob from his chat on the chat list; bob answers and the user hangs up
            DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").withTitle("Bob").build());
            NewConversationActivity chat = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("Bob")).setup().get();
            shadowOf(chat).getOptionsMenu().findItem(R.id.action_call).getActionView().performClick();
            CallActivity screen = Robolectric.buildActivity(CallActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
            LinphoneManager.getLc().acceptCall(LinphoneManager.getLc().getCurrentCall());
            screen.findViewById(R.id.call_hangup_button).performClick();
            // then bob calls and gives up before the user answers
            LinphoneCall ringing = LinphoneManager.getLc().receiveCall("sip:bob@127.0.0.1");
            LinphoneManager.getLc().terminateCall(ringing);

            // bob has the call server's records too
            Message record = SendTextJobTest.next(inbox, "answered,00:00");
            assertNotNull(record);
            assertEquals("alice", JivePropertiesManager.getProperty(record, "CALLER"));
            assertNotNull(SendTextJobTest.next(inbox, "missed"));

            // the list has a row a day: bob's, with a call button that calls him
            CallsListActivity calls = Robolectric.buildActivity(CallsListActivity.class, NewGroupTest.openFromDrawer(R.string.calls)).setup().get();
            RecyclerView list = calls.findViewById(R.id.calls_recycler_view);
            waitForRows(list, 1);
            CallsItemBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
            assertEquals("Bob", row.timeText.getText().toString());
            row.callButton.performClick();
            Intent call = shadowOf(calls).getNextStartedActivity();
            assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
            assertEquals("bob", call.getStringExtra("key_contact_user_id_string"));

            // the row opens the day's calls with bob: the missed one, then the answered one and its talk time
            list.getChildAt(0).performClick();
            RecyclerView day = Robolectric.buildActivity(CallHistoryProfileActivity.class, shadowOf(calls).getNextStartedActivity())
                    .setup().get().findViewById(R.id.call_history_recycler_view);
            waitForRows(day, 2);
            CallInfoItemBinding missed = DataBindingUtil.getBinding(day.getChildAt(0));
            CallInfoItemBinding answered = DataBindingUtil.getBinding(day.getChildAt(1));
            assertEquals(app.getString(R.string.missed_call), missed.titleText.getText().toString());
            assertEquals(R.drawable.ic_communication_call_missed, iconOf(missed.callTypeIcon));
            assertEquals(app.getString(R.string.outgoing_call), answered.titleText.getText().toString());
            assertEquals(R.drawable.ic_communication_call_made, iconOf(answered.callTypeIcon));
            assertEquals(View.VISIBLE, answered.countText.getVisibility());
        } finally {
            SmackManager.getConnection().disconnect();
            bob.disconnect();
            callServer.stop();
        }
    }

    @Test
    public void aRowOpensTheContactsCallsOfThatDayAsOneGroup() throws Exception {
        ConversationRepository.dao.insert(call("c1", EventType.CALL, DirectionType.IN, DAY));
        ConversationRepository.dao.insert(call("c2", EventType.MISSED_CALL, DirectionType.IN, DAY + 60_000));
        ConversationRepository.dao.insert(call("c3", EventType.CALL, DirectionType.OUT, DAY + 3 * 86_400_000L));
        CallsListActivity calls = Robolectric.buildActivity(CallsListActivity.class, NewGroupTest.openFromDrawer(R.string.calls)).setup().get();
        RecyclerView rows = calls.findViewById(R.id.calls_recycler_view);
        // a row a day, newest first: the older day's row opens that day's two calls
        waitForRows(rows, 2);
        rows.getChildAt(1).performClick();
        Intent history = shadowOf(calls).getNextStartedActivity();
        assertEquals("bob", history.getStringExtra("KEY_CONTACT_USER_ID_STRING"));
        CallHistoryProfileActivity activity = Robolectric.buildActivity(CallHistoryProfileActivity.class, history).setup().get();
        RecyclerView list = activity.findViewById(R.id.call_history_recycler_view);
        waitForRows(list, 2);
        CallInfoItemBinding top = DataBindingUtil.getBinding(list.getChildAt(0));
        CallInfoItemBinding bottom = DataBindingUtil.getBinding(list.getChildAt(1));
        // newest first; the day shows over the group's top row only
        assertEquals(activity.getString(R.string.missed_call), top.titleText.getText().toString());
        assertEquals(activity.getString(R.string.incoming_call), bottom.titleText.getText().toString());
        assertEquals(View.VISIBLE, top.dateText.getVisibility());
        assertEquals(View.GONE, bottom.dateText.getVisibility());
        assertEquals(View.VISIBLE, bottom.divider.getVisibility());
    }

    private static ConversationEntity call(String id, EventType type, DirectionType direction, long time) {
        ConversationEntity e = new ConversationEntity();
        e.messageId = id;
        e.party = "bob";
        e.peerUserId = "bob";
        e.event = "answered,00:42";
        e.extra = e.event;
        e.eventType = type;
        e.groupType = ChatType.SINGLE;
        e.directionType = direction;
        e.eventState = EventState.SEEN;
        e.sendTime = time;
        return e;
    }

    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Live data computes on Room's executor and posts to the main looper; the list then lays out. */
    private static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 300 && list.getChildCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2400);
            Thread.sleep(20);
        }
        assertEquals(count, list.getChildCount());
    }
}

package mobi.melteren.ott.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.ChangeMemberAccessJob;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.main.contacts.ContactsActivity;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/**
 * A group made from the main page's drawer with two contacts, its chat room on the chat server,
 * one member removed from the group's profile; a member's role changed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGroupTest {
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
        for (String name : Arrays.asList("bob", "carol")) {
            server.addUser(name, name.equals("bob") ? "989121111111" : "989122222222");
            UserProfile contact = new UserProfile.UserProfileBuilder().setUserId(name).setName(name).setLanguage(name)
                    .setBlocked(true).setOnline(true).setVerified(true).build();
            ChatRepository.dao.insertUser(contact);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupIsCreatedWithTwoMembersAndOneRemoved() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "group-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            NewGroupActivity activity = Robolectric.buildActivity(NewGroupActivity.class, openFromDrawer(R.string.new_group_chat)).setup().get();
            RecyclerView list = activity.findViewById(R.id.selection_recycler_view);
            waitUntil(() -> list.getAdapter().getItemCount() == 2);
            layout(list);
            for (int i = 0; i < 2; i++) {
                list.getChildAt(i).findViewById(R.id.checkBox).performClick();
            }
            ((EditText) activity.findViewById(R.id.selection_text_edit)).setText("Lunch");
            activity.findViewById(R.id.selection_done_button).performClick();
            waitUntil(activity::isFinishing);

            String groupId = server.groupIdNamed("Lunch");
            assertEquals(Arrays.asList("alice", "bob", "carol"), sorted(server.membersOf(groupId)));
            // the group's room is on the chat server with its creator in it
            assertEquals(1, MultiUserChatManager.getInstanceFor(bob).getRoomInfo(JidCreate.entityBareFrom(groupId + "@conference." + ChatServerRule.DOMAIN)).getOccupantsCount());
            // the new group is stored as a dialog of the chat list
            waitUntil(() -> DialogRepo.exists(groupId));

            // bob is removed from the group's profile
            ActivityNavigator.openGroupInfo(activity, groupId);
            Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity info = Robolectric.buildActivity(activityClass(profile), profile).setup().get();
            RecyclerView members = info.findViewById(R.id.recycler_view_group_member);
            waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
            layout(members);
            for (int i = 0; i < members.getChildCount(); i++) {
                if ("bob".equals(((TextView) members.getChildAt(i).findViewById(R.id.text_view_group_member_name)).getText().toString())) {
                    members.getChildAt(i).performLongClick();
                }
            }
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            GridView sheet = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
            sheet.performItemClick(null, 1, sheet.getAdapter().getItemId(1));
            waitUntil(() -> server.membersOf(groupId).size() == 2);
            assertEquals(Arrays.asList("alice", "carol"), sorted(server.membersOf(groupId)));
        } finally {
            SmackManager.getConnection().disconnect();
            bob.disconnect();
        }
    }

    @Test
    public void bulkMessageFromTheContactsPageReachesEachContact() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "bulk-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            Intent contacts = openFromDrawer(R.string.contacts_setting_item);
            Activity page = Robolectric.buildActivity(ContactsActivity.class, contacts).setup().get();
            RecyclerView rows = page.findViewById(R.id.contacts_recycler_view);
            waitUntil(() -> rows.getAdapter().getItemCount() == 2);
            layout(rows);
            rows.getChildAt(0).findViewById(R.id.new_bulk_message_layout).performClick();
            Intent bulk = shadowOf(page).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(activityClass(bulk), bulk).setup().get();
            RecyclerView list = activity.findViewById(R.id.selection_recycler_view);
            waitUntil(() -> list.getAdapter().getItemCount() == 2);
            layout(list);
            for (int i = 0; i < 2; i++) {
                list.getChildAt(i).findViewById(R.id.checkBox).performClick();
            }
            ((EditText) activity.findViewById(R.id.selection_text_edit)).setText("see you at noon");
            activity.findViewById(R.id.selection_done_button).performClick();

            assertNotNull(SendTextJobTest.next(inbox, "see you at noon"));
            // each contact has the text in its own chat
            waitUntil(() -> DialogRepo.exists("carol") && DialogRepo.exists("bob"));
        } finally {
            SmackManager.getConnection().disconnect();
            bob.disconnect();
        }
    }

    @Test
    public void memberIsMadeAdmin() throws Exception {
        GroupServiceFacade.createPrivateChat("g1", "Team", null, null, null, Collections.singletonList(new AddMemberModel("bob", Role.MEMBER)));

        MyApplication.getInstance().addJob(new ChangeMemberAccessJob("g1", new String[]{"bob"}, new GroupRole[]{GroupRole.MEMBER}, new GroupRole[]{GroupRole.ADMIN}));
        waitUntil(() -> "ADMIN".equals(server.roleOf("g1", "bob")));
    }

    /** Opens the main page and taps the drawer item of this title; returns the screen it started. */
    public static Intent openFromDrawer(int title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView items = main.findViewById(R.id.nav_recycler_view);
        layout(items);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.textView1);
            if (text.getText().toString().equals(main.getString(title))) {
                items.getChildAt(i).findViewById(R.id.linear_layout_content).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package mobi.melteren.ott.view.profile.channel;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.view.profile.ProfileActivity;
import mobi.melteren.ott.view.profile.ProfileActivityTest;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/**
 * A group's profile, reached from the group's chat title: its members as the server has them, all
 * of them on their own screen, a contact added, its name edited, its invite link.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoFragmentTest {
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
            ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId(name).setName(name).setLanguage(name)
                    .setBlocked(true).setOnline(true).setVerified(true).build());
        }
        GroupServiceFacade.createPrivateChat("g1", "Team", null, null, null, Collections.singletonList(new AddMemberModel("bob", Role.MEMBER)));
        new FetchGroupInfoJob("g1").onRun();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupProfileListsTheServersMembers() {
        ProfileActivity activity = ProfileActivityTest.openFromChatTitle("Team");
        RecyclerView members = activity.findViewById(R.id.recycler_view_group_member);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);

        layout(members);
        assertEquals(2, members.getChildCount());
    }

    @Test
    public void showAllListsEveryMemberAndRemovesOne() throws Exception {
        ProfileActivity profile = ProfileActivityTest.openFromChatTitle("Team");
        profile.findViewById(R.id.showAllGroupMember).performClick();
        Activity screen = started(profile);
        RecyclerView members = screen.findViewById(R.id.group_members_recycler_view);
        waitUntil(() -> members.getAdapter().getItemCount() == 2);

        layout(members);
        assertTrue(texts(members, R.id.textView1).contains("bob"));
        RecyclerView options = screen.findViewById(R.id.group_options_recycler_view);
        layout(options);
        assertEquals("2 " + screen.getString(R.string.members), ((TextView) options.getChildAt(2)).getText().toString());

        // a long press on bob's row removes him from the group
        removeByLongPress(members, "bob");
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("alice"), server.membersOf("g1"));
    }

    @Test
    public void theGroupsAdminRemovesAVisitor() throws Exception {
        GroupServiceFacade.createPrivateChat("g2", "Guests", null, null, null, Collections.singletonList(new AddMemberModel("carol", Role.VISITOR)));
        new FetchGroupInfoJob("g2").onRun();
        ProfileActivity profile = ProfileActivityTest.openFromChatTitle("Guests");
        profile.findViewById(R.id.showAllGroupMember).performClick();
        Activity screen = started(profile);
        RecyclerView members = screen.findViewById(R.id.group_members_recycler_view);
        waitUntil(() -> members.getAdapter().getItemCount() == 2);

        layout(members);
        removeByLongPress(members, "carol");
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("alice"), server.membersOf("g2"));
    }

    @Test
    public void addButtonAddsAContactNotYetInTheGroup() throws Exception {
        ProfileActivity profile = ProfileActivityTest.openFromChatTitle("Team");
        RecyclerView members = profile.findViewById(R.id.recycler_view_group_member);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        profile.findViewById(R.id.fab1).performClick();
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Activity picker = started(profile);
        RecyclerView contacts = picker.findViewById(R.id.selection_recycler_view);
        waitUntil(() -> contacts.getAdapter().getItemCount() > 0);

        // bob, already a member, is left out
        layout(contacts);
        assertEquals(Collections.singletonList("carol"), texts(contacts, R.id.textView1));
        contacts.getChildAt(0).findViewById(R.id.checkBox).performClick();
        picker.findViewById(R.id.selection_done_button).performClick();
        waitUntil(picker::isFinishing);
        assertEquals(Arrays.asList("alice", "bob", "carol"), server.membersOf("g1"));
    }

    @Test
    public void editRenamesTheGroup() throws Exception {
        ProfileActivity profile = ProfileActivityTest.openFromChatTitle("Team");
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        Activity edit = started(profile);
        EditText name = edit.findViewById(R.id.edit_channel_name);
        assertEquals("Team", name.getText().toString());
        name.setText("Team B");
        edit.findViewById(R.id.save_channel_info_button).performClick();
        waitUntil(edit::isFinishing);

        assertEquals("g1", server.groupIdNamed("Team B"));
    }

    @Test
    public void inviteLinkShowsTheGroupsLinkAndANewOne() throws Exception {
        ProfileActivity profile = ProfileActivityTest.openFromChatTitle("Team");
        shadowOf(profile).clickMenuItem(R.id.action_create_invite_group_link);
        Activity screen = started(profile);
        TextView link = screen.findViewById(R.id.group_link_text);
        waitUntil(() -> link.getText().length() > 0);
        assertEquals("messenger://lookup?key=" + server.joinLinkOf("g1"), link.getText().toString());

        String old = link.getText().toString();
        screen.findViewById(R.id.new_group_link_button).performClick();
        waitUntil(() -> !link.getText().toString().equals(old));
        assertEquals("messenger://lookup?key=" + server.joinLinkOf("g1"), link.getText().toString());
    }

    /** A long press on the member's row, then Remove in its menu. */
    private static void removeByLongPress(RecyclerView members, String name) {
        for (int i = 0; i < members.getChildCount(); i++) {
            if (name.equals(((TextView) members.getChildAt(i).findViewById(R.id.textView1)).getText().toString())) {
                members.getChildAt(i).performLongClick();
            }
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        GridView sheet = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        sheet.performItemClick(null, 1, sheet.getAdapter().getItemId(1));
    }

    @SuppressWarnings("unchecked")
    private static Activity started(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        Collections.sort(texts);
        return texts;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }
}

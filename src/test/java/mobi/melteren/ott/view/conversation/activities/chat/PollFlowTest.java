package mobi.melteren.ott.view.conversation.activities.chat;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.createpoll.CreatePollActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A channel's admin writes a poll from the chat's menu; it is posted to the channel, voted on its row and its result shown. */
@RunWith(RobolectricTestRunner.class)
public class PollFlowTest {
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        server.addChannel("alice", "ch1", "Lunch club");
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.CHANNEL).withKey("ch1").withTitle("Lunch club").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View rowShowing(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.content_textView);
            if (content != null && text.equals(content.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void anAdminsPollFromTheMenuIsPostedVotedOnItsRowAndCounted() throws Exception {
        NewConversationActivity chat = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("Lunch club")).setup().get();
        ChatActivityBase delegate = ReflectionHelpers.getField(chat, "delegate");
        waitUntil(() -> delegate.getRoleType() == GroupRole.ADMIN);
        shadowOf(chat).clickMenuItem(R.id.action_create_poll);
        CreatePollActivity create = Robolectric.buildActivity(CreatePollActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView options = create.findViewById(R.id.recyclerView);

        // nothing written: the question and both options are refused, and neither of the two options goes
        options.getChildAt(0).findViewById(R.id.imageButton1).performClick();
        create.findViewById(R.id.send_button).performClick();
        rowShowing(options, "");
        assertEquals(2, options.getChildCount());
        assertEquals(View.VISIBLE, create.findViewById(R.id.question_error_textView).getVisibility());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, options.getChildAt(i).findViewById(R.id.error_textView).getVisibility());
        }

        ((EditText) create.findViewById(R.id.question_editText)).setText("Lunch?");
        create.findViewById(R.id.multiple_checkBox).performClick();
        rowShowing(options, "");
        ((EditText) options.getChildAt(0).findViewById(R.id.editText1)).setText("Pizza");
        ((EditText) options.getChildAt(1).findViewById(R.id.editText1)).setText("Soup");
        create.findViewById(R.id.send_button).performClick();
        waitUntil(create::isFinishing);

        // the poll's row in the channel: soup is checked and submitted, then its result opened
        RecyclerView list = delegate.getConversationThreadFragment().getRecyclerView();
        waitUntil(() -> rowShowing(list, "Lunch?") != null);
        View poll = rowShowing(list, "Lunch?");
        ((ViewGroup) poll.findViewById(R.id.box_linearLayout)).getChildAt(1).performClick();
        poll.findViewById(R.id.submit_button).performClick();
        waitUntil(() -> {
            View row = rowShowing(list, "Lunch?");
            return row != null && !((ViewGroup) row.findViewById(R.id.box_linearLayout)).getChildAt(1).isEnabled();
        });
        rowShowing(list, "Lunch?").findViewById(R.id.view_results_button).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().findViewById(R.id.total_textView) != null);
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(create.getString(R.string.total_voters), ViewUtils.toPersianDigits(ViewUtils.formatCount(create, 1f))), ((TextView) result.findViewById(R.id.total_textView)).getText().toString());
        ViewGroup soup = (ViewGroup) ((ViewGroup) result.findViewById(R.id.box_linearLayout)).getChildAt(1);
        assertEquals("Soup", ((TextView) soup.findViewById(R.id.content_textView)).getText().toString());
    }
}

package mobi.melteren.ott.view.conversation.activities.chat;

import static mobi.melteren.ott.view.conversation.activities.chat.GroupChatScreenTest.openFromChatList;
import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** Text left in a chat's box when the user goes back is there again when the chat is reopened from the list. */
@RunWith(RobolectricTestRunner.class)
public class ChatDraftTest {
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        Dialog2 dialog = new Dialog2();
        dialog.setKey("bob");
        dialog.title = "bob";
        dialog.type = DialogType.SINGLE;
        DialogRepo.saveDialog(dialog);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDraftIsInTheBoxWhenTheChatIsReopened() {
        ActivityController<NewConversationActivity> chat = Robolectric.buildActivity(NewConversationActivity.class, openFromChatList("bob")).setup();
        ((EditText) chat.get().findViewById(R.id.editText)).setText("see you at");
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
        waitUntil(() -> DialogRepo.getDialog("bob").getExtra() != null);

        NewConversationActivity reopened = Robolectric.buildActivity(NewConversationActivity.class, openFromChatList("bob")).setup().get();
        EditText box = reopened.findViewById(R.id.editText);
        waitUntil(() -> "see you at".equals(box.getText().toString()));
    }

    @Test
    public void anEmptiedDraftIsGoneWhenTheChatIsReopened() {
        ActivityController<NewConversationActivity> first = Robolectric.buildActivity(NewConversationActivity.class, openFromChatList("bob")).setup();
        ((EditText) first.get().findViewById(R.id.editText)).setText("see you at");
        first.get().onBackPressed();
        first.pause().stop().destroy();
        waitUntil(() -> DialogRepo.getDialog("bob").getExtra() != null);

        ActivityController<NewConversationActivity> chat = Robolectric.buildActivity(NewConversationActivity.class, openFromChatList("bob")).setup();
        EditText box = chat.get().findViewById(R.id.editText);
        waitUntil(() -> "see you at".equals(box.getText().toString()));
        box.setText("");
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
        waitUntil(() -> DialogRepo.getDialog("bob").getExtra() == null);

        NewConversationActivity reopened = Robolectric.buildActivity(NewConversationActivity.class, openFromChatList("bob")).setup().get();
        assertEquals("", ((EditText) reopened.findViewById(R.id.editText)).getText().toString());
    }
}

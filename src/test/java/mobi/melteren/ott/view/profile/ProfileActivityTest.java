package mobi.melteren.ott.view.profile;

import static mobi.melteren.ott.view.conversation.activities.chat.GroupChatScreenTest.openFromChatList;
import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.sharedmediaviewer.SharedMediaActivity;
import mobi.melteren.ott.view.profile.channel.UserProfileFragment;

/** A 1:1 chat's title opens the other user's profile: the user fragment with the user's name, Unblock for a blocked user, and the chat's shared media. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() {
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        Dialog2 dialog = new Dialog2();
        dialog.setKey("bob");
        dialog.title = "Bob";
        dialog.type = DialogType.SINGLE;
        DialogRepo.saveDialog(dialog);
    }

    /** The main page's chat list row of this title, then the chat's title: the profile it opens. */
    public static ProfileActivity openFromChatTitle(String title) {
        NewConversationActivity chat = Robolectric.buildActivity(NewConversationActivity.class, openFromChatList(title)).setup().get();
        chat.findViewById(R.id.inside_toolbar_linearLayout).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileActivity.class, opened).setup().get();
    }

    @Test
    public void blockedUsersProfileShowsNameAndUnblock() {
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("bob").setName("Bob")
                .setPinned(true).build());
        ProfileActivity activity = openFromChatTitle("Bob");
        TextView block = activity.findViewById(R.id.blockUserButton);
        waitUntil(() -> block.getText().toString().equals(activity.getString(R.string.action_unblock)));

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof UserProfileFragment);
        TextView name = activity.findViewById(R.id.float_header_view).findViewById(R.id.name);
        assertEquals("Bob", name.getText().toString());
    }

    @Test
    public void showAllOpensTheChatsSharedMediaOnThreePages() {
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("bob").setName("Bob").build());
        ProfileActivity activity = openFromChatTitle("Bob");
        TextView name = activity.findViewById(R.id.float_header_view).findViewById(R.id.name);
        waitUntil(() -> "Bob".equals(name.getText().toString()));
        activity.findViewById(R.id.share_media_all).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharedMediaActivity.class.getName(), opened.getComponent().getClassName());
        SharedMediaActivity media = Robolectric.buildActivity(SharedMediaActivity.class, opened).setup().get();
        TabLayout tabs = media.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(media.getString(R.string.files), tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void aPictureArrivingWhileSharedMediaIsOpenShowsUnderItsDate() {
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("bob").setName("Bob").build());
        ProfileActivity activity = openFromChatTitle("Bob");
        TextView name = activity.findViewById(R.id.float_header_view).findViewById(R.id.name);
        waitUntil(() -> "Bob".equals(name.getText().toString()));
        activity.findViewById(R.id.share_media_all).performClick();
        SharedMediaActivity media = Robolectric.buildActivity(SharedMediaActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView pictures = media.findViewById(R.id.pager).findViewById(R.id.recycler_view);
        waitUntil(() -> pictures.getAdapter() != null);

        ConversationEntity picture = new ConversationEntity();
        picture.messageId = "beach-1";
        picture.eventType = EventType.IMAGE;
        picture.event = "";
        picture.directionType = DirectionType.IN;
        picture.eventState = EventState.SEEN;
        picture.party = "bob";
        picture.groupType = ChatType.SINGLE;
        picture.sendTime = 1000;
        picture.fileId = TransferRepository.getOrInsert(new TransferItem.TransferItemBuilder().setLocalUri("file:///sdcard/beach.png").setRemoteUrl("http://127.0.0.1/files/beach.png")
                .setFileName("beach.png").setFileType(FileType.IMAGE).setDownloadState(DownloadState.NOT_STARTED).build());
        ConversationRepository.saveConversation(picture);
        // the date's header and the picture
        waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
    }
}

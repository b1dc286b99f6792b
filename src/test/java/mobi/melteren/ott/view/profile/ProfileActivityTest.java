package mobi.melteren.ott.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.conversation.sharedmediaviewer.SharedMediaActivity;
import mobi.melteren.ott.view.profile.channel.UserProfileFragment;

/** A user's profile: the user fragment with the user's name, Unblock for a blocked user, and the chat's shared media. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void blockedUsersProfileShowsNameAndUnblock() {
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("bob").setName("Bob")
                .setPinned(true).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("KEY_CONVERSATION_ID", "bob")
                .putExtra("KEY_GROUP_TYPE", ChatType.SINGLE);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView block = activity.findViewById(R.id.blockUserButton);
        for (int i = 0; i < 200 && !block.getText().toString().equals(activity.getString(R.string.action_unblock)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof UserProfileFragment);
        assertEquals(activity.getString(R.string.action_unblock), block.getText().toString());
        TextView name = activity.findViewById(R.id.float_header_view).findViewById(R.id.name);
        assertEquals("Bob", name.getText().toString());
    }

    @Test
    public void showAllOpensTheChatsSharedMediaOnThreePages() {
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("bob").setName("Bob").build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("KEY_CONVERSATION_ID", "bob")
                .putExtra("KEY_GROUP_TYPE", ChatType.SINGLE);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.share_media_all).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharedMediaActivity.class.getName(), opened.getComponent().getClassName());
        SharedMediaActivity media = Robolectric.buildActivity(SharedMediaActivity.class, opened).setup().get();
        TabLayout tabs = media.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(media.getString(R.string.files), tabs.getTabAt(1).getText().toString());
    }
}

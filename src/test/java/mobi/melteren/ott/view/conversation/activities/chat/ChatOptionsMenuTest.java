package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;

/** A 1:1 chat's action bar offers search (a search view), call, delete chat and mute. */
@RunWith(RobolectricTestRunner.class)
public class ChatOptionsMenuTest {

    @Test
    public void aSingleChatOffersSearchCallDeleteAndMute() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewConversationActivity.class)
                .putExtra("KEY_PARTY", "bob")
                .putExtra("KEY_START_KIND", 0);
        ActivityController<NewConversationActivity> controller =
                Robolectric.buildActivity(NewConversationActivity.class, intent).setup();

        Menu menu = Shadows.shadowOf(controller.get()).getOptionsMenu();
        assertEquals(4, menu.size());
        assertTrue(menu.findItem(R.id.action_search_chat).getActionView() instanceof SearchView);
        assertTrue(menu.findItem(R.id.action_call).isVisible());
        assertTrue(menu.findItem(R.id.action_delete_chat).isVisible());
        assertTrue(menu.findItem(R.id.action_mute_notification).isVisible());
        controller.pause().stop().destroy();
    }
}

package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;

/** Opening a 1:1 chat builds its screen: the message list and one text box under it. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    @Test
    public void aSingleChatOpensWithItsTextBox() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewConversationActivity.class)
                .putExtra("KEY_PARTY", "bob")
                .putExtra("KEY_START_KIND", 0);
        ActivityController<NewConversationActivity> controller =
                Robolectric.buildActivity(NewConversationActivity.class, intent).setup();

        NewConversationActivity activity = controller.get();
        FrameLayout textBoxFrame = activity.findViewById(R.id.conversation_text_box_frameLayout);
        FrameLayout threadFrame = activity.findViewById(R.id.conversation_thread_container_frame);
        assertEquals(1, textBoxFrame.getChildCount());
        assertEquals(1, threadFrame.getChildCount());
        controller.pause().stop().destroy();
    }
}

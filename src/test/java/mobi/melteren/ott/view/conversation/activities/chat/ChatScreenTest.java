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
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.MessageAction;

/** A 1:1 chat screen: it opens with its message list and text box, and edits the user's messages. */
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

    @Test
    public void anOwnMessageEditedOnTheScreenIsStoredWithTheNewText() throws Exception {
        ConversationEntity message = new ConversationEntity();
        message.messageId = "m-9";
        message.eventType = EventType.TEXT;
        message.event = "helo";
        message.directionType = DirectionType.OUT;
        message.eventState = EventState.SEEN;
        message.party = "bob";
        message.groupType = ChatType.SINGLE;
        ConversationRepository.getInstance();
        ConversationRepository.saveConversation(message);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewConversationActivity.class)
                .putExtra("KEY_PARTY", "bob")
                .putExtra("KEY_START_KIND", 0);
        NewConversationActivity activity = Robolectric.buildActivity(NewConversationActivity.class, intent).setup().get();
        ChatActivityBase chat = ReflectionHelpers.getField(activity, "delegate");

        ChatActivityBase.performAction(chat, ConversationRepository.getConversation("m-9"), MessageAction.edit.value());
        chat.onSendTrimmedText("hello");

        long deadline = System.currentTimeMillis() + 10000;
        while (!"hello".equals(ConversationRepository.getConversation("m-9").conversation.event) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("hello", ConversationRepository.getConversation("m-9").conversation.event);
    }
}

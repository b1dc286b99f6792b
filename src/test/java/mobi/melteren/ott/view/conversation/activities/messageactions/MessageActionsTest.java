package mobi.melteren.ott.view.conversation.activities.messageactions;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A conversation opened back from the forward screen with the messages picked there. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {

    private static Set<String> partiesWithOutgoing(String text) {
        Set<String> parties = new HashSet<>();
        for (ConversationItem item : ConversationRepository.dao.getAll()) {
            if (item.conversation.directionType == DirectionType.OUT && text.equals(item.conversation.event)) {
                parties.add(item.conversation.party);
            }
        }
        return parties;
    }

    @Test
    public void messagesForSeveralChatsAreSentToEachAndTheScreenCloses() throws Exception {
        ConversationEntity stored = new ConversationEntity();
        stored.messageId = "ma-1";
        stored.eventType = EventType.TEXT;
        stored.event = "see you at six";
        stored.directionType = DirectionType.IN;
        stored.eventState = EventState.READ;
        stored.party = "carol";
        stored.groupType = ChatType.SINGLE;
        ConversationRepository.saveConversation(stored);
        Intent intent = new Intent()
                .putStringArrayListExtra("key_to_forward_message_id", new ArrayList<>(Arrays.asList("ma-1")))
                .putExtra("KEY_IS_MULTI_USER", true)
                .putStringArrayListExtra("KEY_TO_FORWARD_ARRAY_LIST_PEER_PARTY", new ArrayList<>(Arrays.asList("bob", "dan")))
                .putExtra("KEY_TO_FORWARD_ARRAY_LIST_GROUP_ID", new ArrayList<>(Arrays.asList(ChatType.SINGLE, ChatType.GROUP)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MessageActions.handleForwardedIntent(activity, intent, "carol", ChatType.SINGLE);

        assertTrue(activity.isFinishing());
        long deadline = System.currentTimeMillis() + 10000;
        while (partiesWithOutgoing("see you at six").size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(partiesWithOutgoing("see you at six").containsAll(Arrays.asList("bob", "dan")));
    }
}

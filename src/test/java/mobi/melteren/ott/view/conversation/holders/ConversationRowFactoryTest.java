package mobi.melteren.ott.view.conversation.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.file.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each message a chat can hold gets a row type whose layout inflates with the views every row binds. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRowFactoryTest {

    private static ConversationItem item(EventType eventType, DirectionType direction, ChatType chatType, int priority) throws Exception {
        ConversationItem item = new ConversationItem();
        item.conversation = new ConversationEntity();
        item.conversation.eventType = eventType;
        item.conversation.directionType = direction;
        item.conversation.groupType = chatType;
        TransferItem file = new TransferItem();
        file.priority = priority;
        Field fileField = ConversationItem.class.getDeclaredField("file");
        fileField.setAccessible(true);
        fileField.set(item, file);
        return item;
    }

    @Test
    public void everyMessageRowInflatesWithTheRowViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        for (EventType eventType : EventType.values()) {
            for (DirectionType direction : DirectionType.values()) {
                for (ChatType chatType : ChatType.values()) {
                    for (int priority = 0; priority < 2; priority++) {
                        int rowType = ConversationRowFactory.getViewType(item(eventType, direction, chatType, priority));
                        // call logs, head messages and reports bring their own layouts
                        if (rowType == 6 || rowType == 7 || rowType == 8) continue;
                        String row = eventType + "/" + direction + "/" + chatType + " -> " + rowType;
                        int layout = ChatLayoutResolver.getItemLayout(rowType);
                        assertNotEquals(row, 0, layout);
                        View view = LayoutInflater.from(context).inflate(layout, parent, false);
                        assertNotNull(row, view.findViewById(R.id.reply_viewStub));
                        assertNotNull(row, view.findViewById(R.id.time_textView));
                        assertNotNull(row, view.findViewById(R.id.unread_textView));
                    }
                }
            }
        }
    }

    @Test
    public void groupImagesShareTheOutgoingRowButNotTheIncomingOne() throws Exception {
        assertEquals(2111, ConversationRowFactory.getViewType(item(EventType.IMAGE, DirectionType.OUT, ChatType.GROUP, 1)));
        assertEquals(2111, ConversationRowFactory.getViewType(item(EventType.IMAGE, DirectionType.OUT, ChatType.SINGLE, 1)));
        assertEquals(23, ConversationRowFactory.getViewType(item(EventType.IMAGE, DirectionType.IN, ChatType.GROUP, 1)));
    }

    @Test
    public void aVideoWithoutDurationIsShownAsGif() throws Exception {
        assertEquals(102, ConversationRowFactory.getViewType(item(EventType.VIDEO, DirectionType.IN, ChatType.SINGLE, 0)));
        assertEquals(32, ConversationRowFactory.getViewType(item(EventType.VIDEO, DirectionType.IN, ChatType.SINGLE, 5)));
    }
}

package mobi.melteren.ott.view.conversation.holders;

import static org.junit.Assert.assertEquals;

import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A call row shows missed, incoming or outgoing from the message's type and direction. */
@RunWith(RobolectricTestRunner.class)
public class CallLogMapperTest {

    private static int typeOf(EventType eventType, DirectionType direction) {
        ConversationItem item = new ConversationItem();
        item.conversation = new ConversationEntity();
        item.conversation.eventType = eventType;
        item.conversation.directionType = direction;
        item.conversation.event = "Sara,02:15";
        return CallLogMapper.createCallLogItem(item).getType();
    }

    @Test
    public void callDirectionPicksTheLogType() {
        assertEquals(CallLogType.CALL_LOG_TYPE_INCOMING, typeOf(EventType.CALL, DirectionType.IN));
        assertEquals(CallLogType.CALL_LOG_TYPE_OUTGOING, typeOf(EventType.CALL, DirectionType.OUT));
        assertEquals(CallLogType.CALL_LOG_TYPE_MISSED, typeOf(EventType.MISSED_CALL, DirectionType.IN));
    }
}

package mobi.melteren.ott.logic.cleanup.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/** Lightening drops messages older than three days but keeps each conversation's latest message. */
@RunWith(RobolectricTestRunner.class)
public class AutoLightenJobTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static void message(String id, String party, long age) {
        ConversationEntity entity = new ConversationEntity();
        entity.messageId = id;
        entity.party = party;
        entity.eventType = EventType.TEXT;
        entity.directionType = DirectionType.IN;
        entity.eventState = EventState.READ;
        entity.sendTime = System.currentTimeMillis() - age;
        ConversationRepository.dao.insert(entity);
    }

    private static List<String> messageIds() {
        List<String> ids = new ArrayList<>();
        for (ConversationItem item : ConversationRepository.dao.getByIdList(List.of("old", "latest", "recent"))) {
            ids.add(item.conversation.messageId);
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void oldMessagesGoButEachConversationKeepsItsLatest() {
        message("old", "bob", 5 * DAY);
        message("latest", "bob", 4 * DAY);
        message("recent", "carol", DAY);
        AppPrefSetting.getInstance().setLastCleanTime(0);

        new AutoLightenJob().onRun();

        assertEquals(List.of("latest", "recent"), messageIds());
        // it runs at most once in three days
        message("older", "bob", 6 * DAY);
        new AutoLightenJob().onRun();
        assertEquals(1, ConversationRepository.dao.getByIdList(List.of("older")).size());
    }
}

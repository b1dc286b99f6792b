package mobi.melteren.ott.logic.jobs.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.bot.event.BotKeyboardEvent;

/** A bot's keyboard JSON becomes rows of buttons posted for the chat; a bad button posts nothing. */
@RunWith(RobolectricTestRunner.class)
public class BotKeyboardHelperTest {
    private final List<BotKeyboardEvent> events = new ArrayList<>();

    public void onEvent(BotKeyboardEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void rowsAndButtonsKeepTheirOrder() throws JSONException {
        BotKeyboardHelper.postKeyboard("chat1", "bot1",
                "[[{\"text\":\"Weather\",\"command\":\"/weather\"},{\"text\":\"News\",\"command\":\"/news\"}],[]]");

        assertEquals(1, events.size());
        BotKeyboardEvent event = events.get(0);
        assertEquals("chat1", event.chatId);
        assertEquals("bot1", event.botId);
        assertEquals(2, event.keyboard.rows.size());
        assertEquals("/news", event.keyboard.rows.get(0).buttons.get(1).command);
        assertTrue(event.keyboard.rows.get(1).buttons.isEmpty());
    }

    @Test
    public void buttonWithoutCommandPostsNothing() {
        try {
            BotKeyboardHelper.postKeyboard("chat1", "bot1", "[[{\"text\":\"Weather\"}]]");
            fail("no JSONException");
        } catch (JSONException expected) {
            assertTrue(events.isEmpty());
        }
    }
}

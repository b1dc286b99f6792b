package mobi.melteren.ott.view.conversation.activities.header;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache;

@RunWith(RobolectricTestRunner.class)
public class ConversationMenuTest {

    private final ConversationEventCache selection = ConversationEventCache.getInstance();

    @After
    public void clearSelection() {
        selection.clearEvents();
        selection.resetCounters();
    }

    private ConversationMenu menu(ChatType type) {
        ConversationMenu menu = new ConversationMenu(Robolectric.buildActivity(FragmentActivity.class).get(), "peer", type);
        menu.saveToMyCloud = hidden();
        menu.saveToGallery = hidden();
        menu.imageShare = hidden();
        menu.addToStickers = hidden();
        menu.forward = hidden();
        menu.delete = hidden();
        menu.reply = hidden();
        menu.copy = hidden();
        return menu;
    }

    private static MenuItem hidden() {
        MenuItem item = new RoboMenuItem();
        item.setVisible(false);
        return item;
    }

    private void select(int count) {
        for (int i = 0; i < count; i++) {
            selection.addEvent("m" + i, new ConversationItem());
        }
    }

    @Test
    public void twoSelectedTextsCanBeCopiedForwardedSavedAndDeleted() {
        ConversationMenu menu = menu(ChatType.SINGLE);
        select(2);
        selection.addTextCount(2);

        menu.updateMessageMenu(false, true, false, false, true, GroupRole.NONE, false);

        assertTrue(menu.copy.isVisible());
        assertTrue(menu.forward.isVisible());
        assertTrue(menu.saveToGallery.isVisible());
        assertTrue(menu.imageShare.isVisible());
        assertTrue(menu.delete.isVisible());
    }

    @Test
    public void oneSelectedTextCanBeCopiedAndForwarded() {
        ConversationMenu menu = menu(ChatType.SINGLE);
        ConversationItem text = new ConversationItem();
        text.conversation = new ConversationEntity();
        text.conversation.eventType = EventType.TEXT;
        text.conversation.event = "see you";
        text.conversation.directionType = DirectionType.IN;
        text.conversation.eventState = EventState.SEEN;
        text.conversation.groupType = ChatType.SINGLE;
        selection.addEvent("m0", text);
        selection.addTextCount(1);

        menu.updateMessageMenu(true, true, false, false, true, GroupRole.NONE, false);

        assertTrue(menu.copy.isVisible());
        assertTrue(menu.forward.isVisible());
    }

    @Test
    public void channelOwnerCannotDeleteAPartlyUnreadSelectionNorReplyWithoutSendRight() {
        ConversationMenu menu = menu(ChatType.CHANNEL);
        select(3);
        selection.addTextCount(3);
        selection.addUnreadCount(1);

        menu.updateMessageMenu(false, true, false, false, false, GroupRole.OWNER, false);

        assertFalse(menu.delete.isVisible());
        assertFalse(menu.reply.isVisible());
        assertTrue(menu.copy.isVisible());
    }
}

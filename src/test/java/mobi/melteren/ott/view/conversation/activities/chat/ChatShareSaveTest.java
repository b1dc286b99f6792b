package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** A long-pressed text message shared to other apps, and saved to the user's own cloud chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatShareSaveTest {

    private NewConversationActivity screen;

    /** Opens dave's chat holding one text and long-presses it; returns the started action mode's controller. */
    private ChatSelectionController selectText(String messageId, String text) throws Exception {
        ConversationRepository.getInstance();
        ConversationEntity message = new ConversationEntity();
        message.messageId = messageId;
        message.eventType = EventType.TEXT;
        message.event = text;
        message.directionType = DirectionType.IN;
        message.eventState = EventState.SEEN;
        message.party = "dave";
        message.groupType = ChatType.SINGLE;
        message.sendTime = 1000;
        ConversationRepository.saveConversation(message);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "dave", null);
        screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChatActivityBase chat = ReflectionHelpers.getField(screen, "delegate");
        RecyclerView list = chat.getConversationThreadFragment().getRecyclerView();
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getChildCount() < 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View row = list.getChildAt(0);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return ReflectionHelpers.getField(chat, "actionMode");
    }

    @Test
    public void sharedTextGoesToOtherAppsAsASendIntent() throws Exception {
        ChatSelectionController selection = selectText("share-1", "look at this");

        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_share, 0);

        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("look at this"));
    }

    @Test
    public void savedTextIsSentToTheUsersOwnChat() throws Exception {
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_ID", "alice").commit();
        ChatSelectionController selection = selectText("cloud-1", "keep this");

        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_forward_to_me, 0);

        ConversationItem saved = null;
        for (long end = System.currentTimeMillis() + 10000; saved == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            saved = ConversationRepository.findLatest("alice");
        }
        assertEquals("keep this", saved.conversation.event);
        assertEquals(DirectionType.OUT, saved.conversation.directionType);
    }
}

package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController;
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** A long-pressed message starts selecting, a tap adds another, and copy puts both texts on the clipboard; delete removes the selected one. */
@RunWith(RobolectricTestRunner.class)
public class ChatSelectionTest {

    private static void save(String messageId, String text, long sendTime) {
        ConversationEntity message = new ConversationEntity();
        message.messageId = messageId;
        message.eventType = EventType.TEXT;
        message.event = text;
        message.directionType = DirectionType.IN;
        message.eventState = EventState.SEEN;
        message.party = "dave";
        message.groupType = ChatType.SINGLE;
        message.sendTime = sendTime;
        ConversationRepository.saveConversation(message);
    }

    static void press(RecyclerView list, View row, boolean hold) {
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 50));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dave's chat with his two messages, opened as the program opens it. */
    private static ChatActivityBase openWith(String first, String second) throws InterruptedException {
        ConversationRepository.getInstance();
        save(first, first, 1000);
        save(second, second, 2000);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "dave", null);
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChatActivityBase chat = ReflectionHelpers.getField(screen, "delegate");
        RecyclerView list = chat.getConversationThreadFragment().getRecyclerView();
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getChildCount() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return chat;
    }

    @Test
    public void selectedMessagesAreCopiedFromTheActionMode() throws Exception {
        ChatActivityBase chat = openWith("first", "second");
        RecyclerView list = chat.getConversationThreadFragment().getRecyclerView();
        ChatSelectionController selection = ReflectionHelpers.getField(chat, "actionMode");

        press(list, list.getChildAt(0), true);
        assertEquals("1", selection.getActionMode().getTitle().toString());
        press(list, list.getChildAt(1), false);
        assertEquals("2", selection.getActionMode().getTitle().toString());

        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_copy, 0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first\nsecond", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(selection.getActive());
    }

    @Test
    public void aSelectedMessageIsDeletedFromTheActionMode() throws Exception {
        ChatActivityBase chat = openWith("old", "new");
        RecyclerView list = chat.getConversationThreadFragment().getRecyclerView();
        ChatSelectionController selection = ReflectionHelpers.getField(chat, "actionMode");

        press(list, list.getChildAt(0), true);
        String selected = ConversationEventCache.getInstance().getFirstEvent().getMessageId();
        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        long deadline = System.currentTimeMillis() + 10000;
        while (ConversationRepository.getConversation(selected).conversation.eventState != EventState.DELETED && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(EventState.DELETED, ConversationRepository.getConversation(selected).conversation.eventState);
        assertEquals(EventState.SEEN, ConversationRepository.getConversation(selected.equals("old") ? "new" : "old").conversation.eventState);
    }
}

package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** A long-pressed message shared to other apps, saved to the user's own cloud chat, and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ChatShareSaveTest {

    private NewConversationActivity screen;

    private static ConversationEntity message(String messageId, EventType type, String text) {
        ConversationRepository.getInstance();
        ConversationEntity message = new ConversationEntity();
        message.messageId = messageId;
        message.eventType = type;
        message.event = text;
        message.directionType = DirectionType.IN;
        message.eventState = EventState.SEEN;
        message.party = "dave";
        message.groupType = ChatType.SINGLE;
        message.sendTime = 1000;
        return message;
    }

    /** Opens dave's chat holding the message and long-presses it; returns the started action mode's controller. */
    private ChatSelectionController select(ConversationEntity message) throws Exception {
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
        ChatSelectionController selection = select(message("share-1", EventType.TEXT, "look at this"));

        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_share, 0);

        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("look at this"));
    }

    @Test
    public void savedTextIsSentToTheUsersOwnChat() throws Exception {
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_ID", "alice").commit();
        ChatSelectionController selection = select(message("cloud-1", EventType.TEXT, "keep this"));

        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_forward_to_me, 0);

        ConversationItem saved = null;
        for (long end = System.currentTimeMillis() + 10000; saved == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            saved = ConversationRepository.findLatest("alice");
        }
        assertEquals("keep this", saved.conversation.event);
        assertEquals(DirectionType.OUT, saved.conversation.directionType);
    }

    @Test
    public void aDownloadedPictureIsCopiedToTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ConversationEntity message = message("gallery-1", EventType.IMAGE, "");
        message.fileId = TransferRepository.getOrInsert(new TransferItem.TransferItemBuilder().setLocalUri(Uri.fromFile(picture).toString())
                .setRemoteUrl("http://127.0.0.1/files/beach.png").setFileName("beach.png").setFileType(FileType.IMAGE).setDownloadState(DownloadState.FINISHED).build());
        ChatSelectionController selection = select(message);

        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_save_to_gallery, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File copy = new File(CacheManager.getInstance().galleryPath, "beach.png");
        for (long end = System.currentTimeMillis() + 10000; !copy.exists() && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }
}

package mobi.melteren.ott.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.bean.WindowRepo;
import mobi.melteren.ott.provider.conversations.ConversationDao;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogDao;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.enums.StickerDownloadState;
import mobi.melteren.ott.provider.members.MessageDao;
import mobi.melteren.ott.provider.members.MessageEntry;
import mobi.melteren.ott.provider.stickers.Sticker;
import mobi.melteren.ott.provider.stickers.StickerDao;

/** The Room store as MyApplication opens it: schema, a few DAOs, and live data refreshed by the tracker. */
@RunWith(RobolectricTestRunner.class)
public class OttRoomDBTest {
    private static OttRoomDB db() {
        return MyApplication.getInstance().database;
    }

    @Test
    public void databaseOpensWithItsTablesAndRepositoriesJoined() {
        OttRoomDB db = db();
        assertSame(db, MyApplication.getInstance().appDatabase);
        // Opening runs createAllTables and the schema check of every table.
        try (Cursor c = db.getOpenHelper().getWritableDatabase().query("SELECT count(*) FROM sqlite_master WHERE type='table' AND name IN ('conversations','dialogs','stickers','window','SEARCH_HISTORY')")) {
            assertTrue(c.moveToFirst());
            assertEquals(5, c.getInt(0));
        }
        assertSame(db.getQueueDao(), WindowRepo.dao);
        assertSame(WindowRepo.instance, WindowRepo.getInstance());
    }

    @Test
    public void conversationIsInsertedReadUpdatedAndDeleted() {
        ConversationDao dao = db().getConversationDao();
        ConversationEntity e = conversation("m1", "alice");
        dao.insert(e);
        List<ConversationEntity> stored = dao.getByUserAndState("alice", DirectionType.values()[0]);
        assertEquals(1, stored.size());
        assertEquals("hello", stored.get(0).event);
        assertEquals(EventType.TEXT, stored.get(0).eventType);

        e.event = "edited";
        dao.update(e);
        assertEquals("edited", dao.getByUserAndState("alice", DirectionType.values()[0]).get(0).event);

        dao.delete(e);
        assertTrue(dao.getByUserAndState("alice", DirectionType.values()[0]).isEmpty());
    }

    @Test
    public void dialogIsStoredAndReadBackJoinedWithItsLastMessage() {
        db().getConversationDao().insert(conversation("m2", "bob"));
        DialogDao dao = db().getDialogDao();
        Dialog2 d = new Dialog2.DialogBuilder().withKey("Bob").withTitle("Bob's chat").dialog;
        d.type = DialogType.SINGLE;
        d.draft = "m2"; // dialog_last_message_id
        dao.insertDialog(d);

        DialogItem item = dao.getDialog("bob");
        assertEquals("bob", item.getDialogKey());
        assertEquals("Bob's chat", item.dialogVo.title);
        assertEquals("hello", item.conversation.event);
        assertNull(item.member);

        dao.updateArchived("bob", true);
        assertTrue(dao.getDialog("bob").dialogVo.archived);
        assertEquals(1, dao.getDialogsByType(DialogType.SINGLE).size());
        assertNull(dao.getDialog("nobody"));
    }

    @Test
    public void callbacksAddedToTheBuilderRunWhenTheStoreIsCreatedAndOpened() {
        List<String> calls = new ArrayList<>();
        OttRoomDB db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OttRoomDB.class)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase database) {
                        calls.add("create");
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase database) {
                        calls.add("open");
                    }
                }).allowMainThreadQueries().build();
        db.getOpenHelper().getWritableDatabase();
        assertEquals(Arrays.asList("create", "open"), calls);
        db.close();
    }

    @Test
    public void groupMembershipIsInsertedAndReadBack() {
        MessageDao dao = db().getMessageDao();
        MessageEntry entry = new MessageEntry();
        entry.messageId = "g7_dave";
        entry.recipientId = "g7";
        entry.conversationId = "dave";
        entry.status = GroupRole.MEMBER;
        dao.insert(entry);

        assertNotNull(dao.getMessage("dave", "g7"));
        assertEquals(GroupRole.MEMBER, dao.getMessage("dave", "g7").message.status);
    }

    @Test
    public void stickerIsInsertedUpdatedAndDeleted() {
        StickerDao dao = db().getStickerDao();
        Sticker s = new Sticker();
        s.completeStickerId = "7_3";
        s.packageId = 7;
        s.stickerId = 3;
        s.downloadState = StickerDownloadState.values()[0];
        dao.insert(s);
        assertEquals(1, dao.getStickersByPackage(7).size());

        s.originalUri = "file:///sticker.webp";
        dao.update(s);
        assertEquals("file:///sticker.webp", dao.getSticker("7_3").originalUri);

        dao.deleteByPackage(7);
        assertNull(dao.getSticker("7_3"));
    }

    @Test
    public void liveDialogDeliversAgainWhenTheDialogsTableChanges() throws Exception {
        DialogDao dao = db().getDialogDao();
        LiveData<DialogItem> live = dao.liveDialog("carol");
        List<DialogItem> seen = new ArrayList<>();
        Observer<DialogItem> observer = seen::add;
        live.observeForever(observer);
        waitFor(() -> seen.size() >= 1);
        assertNull(seen.get(seen.size() - 1));

        Dialog2 d = new Dialog2.DialogBuilder().withKey("carol").withTitle("Carol").dialog;
        d.type = DialogType.SINGLE;
        dao.insertDialog(d);
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1) != null);
        assertEquals("Carol", seen.get(seen.size() - 1).dialogVo.title);
        live.removeObserver(observer);
    }

    private static ConversationEntity conversation(String id, String party) {
        ConversationEntity e = new ConversationEntity();
        e.messageId = id;
        e.party = party;
        e.event = "hello";
        e.eventType = EventType.TEXT;
        e.directionType = DirectionType.values()[0];
        e.eventState = EventState.values()[0];
        e.sendTime = 1000L;
        return e;
    }

    private interface Condition {
        boolean holds();
    }

    /** Live data computes on Room's executor and posts to the main looper. */
    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("live data did not deliver", condition.holds());
    }
}

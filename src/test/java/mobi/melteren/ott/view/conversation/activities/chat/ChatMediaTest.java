package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.nio.file.Files;
import java.util.Map;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController;
import mobi.melteren.ott.view.conversation.forward.ForwardActivity;
import org.robolectric.util.ReflectionHelpers;
import mobi.melteren.ott.logic.chat.MessageSender;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.components.mediacaption.MediaCaptionActivity;
import mobi.melteren.ott.view.components.mediacaption.MediaCaptionActivityTest;
import mobi.melteren.ott.view.components.mediaselector.ImageSelectorFragment;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.standin.MessengerWebserviceStandIn;
import org.jivesoftware.smack.StanzaCollector;
import org.json.JSONObject;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Media sent from an open 1:1 chat by alice reaches bob through the stand-in's file store and prosody;
 * a picture bob sends her is downloaded from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    @ClassRule
    public static final ChatServerRule chat = new ChatServerRule();

    private MessengerWebserviceStandIn files;
    private XMPPTCPConnection bob;

    @Before
    public void setUp() throws Exception {
        files = new MessengerWebserviceStandIn(0);
        files.start();
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("BaseUrl", files.baseUrl()).commit();
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "media-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        bob = SendTextJobTest.bob();
    }

    @After
    public void tearDown() {
        bob.disconnect();
        SmackManager.getConnection().disconnect();
        files.stop();
    }

    private static NewConversationActivity openChatWithBob() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "bob", null);
        return Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the chat's message list shows the message, waiting for it up to 10 s. */
    private static boolean listShows(Activity chatScreen, String messageId) throws InterruptedException {
        RecyclerView list = find(chatScreen.findViewById(R.id.conversation_thread_container_frame), RecyclerView.class);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            BaseAdapter2 rows = (BaseAdapter2) list.getAdapter();
            for (int i = 0; i < rows.getItemCount(); i++) {
                if (rows.getItem(i) instanceof ConversationItem && messageId.equals(((ConversationItem) rows.getItem(i)).conversation.messageId)) return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void aPictureWithACaptionIsUploadedAndReachesBob() throws Exception {
        File picture = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera"), "sea.png");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaCaptionActivityTest.MediaProvider.rows.clear();
        MediaCaptionActivityTest.MediaProvider.rows.add(new Object[]{picture.getPath(), "sea.png", 1000L, 1});
        Robolectric.setupContentProvider(MediaCaptionActivityTest.MediaProvider.class, MediaStore.AUTHORITY);
        StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);

        // the attach button's sheet, its gallery item, the picker with the picture and a caption
        NewConversationActivity chatScreen = openChatWithBob();
        chatScreen.findViewById(R.id.attach_imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        AbsListView items = find(sheet.getWindow().getDecorView(), AbsListView.class);
        items.performItemClick(null, 2, R.id.action_gallery);
        Intent pick = shadowOf(chatScreen).getNextStartedActivity();
        assertEquals(MediaCaptionActivity.class.getName(), pick.getComponent().getClassName());
        MediaCaptionActivity picker = Robolectric.buildActivity(MediaCaptionActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageSelectorFragment selector = (ImageSelectorFragment) picker.getSupportFragmentManager().findFragmentById(R.id.media_selector_container);
        selector.onItemClick((RecyclerView) selector.requireView().findViewById(R.id.recyclerView), 0);
        ((ListView) picker.findViewById(R.id.media_files_list)).performItemClick(null, 0, 0);
        ((EditText) picker.findViewById(R.id.edit_text_caption)).setText("the sea");
        picker.findViewById(R.id.media_send_button).performClick();
        shadowOf(chatScreen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Message received = SendTextJobTest.next(inbox, "the sea");
        assertNotNull(received);
        assertEquals("FILE_TYPE_IMAGE", JivePropertiesManager.getProperty(received, "FILE_TYPE"));
        String url = (String) JivePropertiesManager.getProperty(received, "FILE_URL");
        assertTrue(url, url.startsWith(files.baseUrl() + "files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        assertEquals(EventType.IMAGE, ConversationRepository.getConversation(received.getStanzaId()).conversation.eventType);
        assertTrue(listShows(chatScreen, received.getStanzaId()));
    }

    @Test
    public void aVoiceMessageHeldOnTheMicIsSentToBob() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
        NewConversationActivity chatScreen = openChatWithBob();
        View mic = chatScreen.findViewById(R.id.right_imageView);

        // hold the mic for two seconds, then let go
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Message received = SendTextJobTest.next(inbox, " ");
        assertNotNull(received);
        assertEquals("FILE_TYPE_PUSH_TO_TALK", JivePropertiesManager.getProperty(received, "FILE_TYPE"));
        String url = (String) JivePropertiesManager.getProperty(received, "FILE_URL");
        assertTrue(url, url.startsWith(files.baseUrl() + "files/") && url.endsWith(".m4a"));
        assertEquals(EventType.PUSH_TO_TALK, ConversationRepository.getConversation(received.getStanzaId()).conversation.eventType);
    }

    /** bob's client puts a picture in the file store, then sends it with the attributes the program's image send sets. */
    private Message pictureFromBob(ByteArrayOutputStream png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection upload = (HttpURLConnection) new URL(files.baseUrl() + "files/beach.png").openConnection();
        upload.setRequestMethod("POST");
        upload.setDoOutput(true);
        upload.getOutputStream().write(png.toByteArray());
        String url = files.baseUrl() + new JSONObject(new String(upload.getInputStream().readAllBytes(), "UTF-8")).getString("URL");
        Map<String, String> extra = MessageSender.buildParams("SIMPLE_CHAT", "FILE", String.valueOf(System.currentTimeMillis()), null, null, null, null, null);
        extra.put("FILE_TYPE", "FILE_TYPE_IMAGE");
        extra.put("FILE_NAME", "beach.png");
        extra.put("FILE_SIZE", String.valueOf(png.size()));
        extra.put("FILE_ID", url);
        extra.put("FILE_URL", url);
        extra.put("FILE_IMAGE_WIDTH", "20");
        extra.put("FILE_IMAGE_HEIGHT", "10");
        Message message = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
        message.setBody("the beach");
        message.setStanzaId("bob-img-" + System.nanoTime());
        for (Map.Entry<String, String> attribute : extra.entrySet()) JivePropertiesManager.addProperty(message, attribute.getKey(), attribute.getValue());
        bob.sendStanza(message);
        return message;
    }

    @Test
    public void aPictureFromBobIsStoredShownAndDownloadedByATapOnItsRow() throws Exception {
        NewConversationActivity chatScreen = openChatWithBob();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Message message = pictureFromBob(png);
        assertTrue(listShows(chatScreen, message.getStanzaId()));
        RecyclerView list = find(chatScreen.findViewById(R.id.conversation_thread_container_frame), RecyclerView.class);
        BaseAdapter2 rows = (BaseAdapter2) list.getAdapter();
        int row = 0;
        while (!(rows.getItem(row) instanceof ConversationItem) || !message.getStanzaId().equals(((ConversationItem) rows.getItem(row)).conversation.messageId)) row++;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.action_imageView).performClick();

        ConversationItem stored = ConversationRepository.getConversation(message.getStanzaId());
        for (int i = 0; i < 100 && stored.getDownloadState() != DownloadState.FINISHED; i++) {
            Thread.sleep(100);
            stored = ConversationRepository.getConversation(message.getStanzaId());
        }
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(Uri.parse(stored.getFilePath()).getPath()).toPath()));
        // the row shows the downloaded picture: no download button any more
        for (int i = 0; i < 50 && ((ConversationItem) rows.getItem(row)).getDownloadState() != DownloadState.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.action_imageView).getVisibility());
    }

    @Test
    public void aTappedPictureFromBobOpensTheForwardSheetFromItsMenusForward() throws Exception {
        NewConversationActivity chatScreen = openChatWithBob();
        Message picture = pictureFromBob(new ByteArrayOutputStream());
        assertTrue(listShows(chatScreen, picture.getStanzaId()));
        find(chatScreen.findViewById(R.id.conversation_thread_container_frame), RecyclerView.class).getChildAt(0).performClick();
        ListView menu = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int forward = 0;
        while (!chatScreen.getString(R.string.action_forward).contentEquals((CharSequence) menu.getAdapter().getItem(forward))) forward++;
        menu.performItemClick(null, forward, forward);

        Intent sheet = shadowOf(chatScreen).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), sheet.getComponent().getClassName());
        Robolectric.buildActivity(ForwardActivity.class, sheet).setup();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.root_send));
    }

    @Test
    public void aPictureFromBobIsForwardedFromTheChatListsChatWithItsUploadedFile() throws Exception {
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").withTitle("Bob").build());
        NewConversationActivity chatScreen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("Bob")).setup().get();
        Message picture = pictureFromBob(new ByteArrayOutputStream());
        assertTrue(listShows(chatScreen, picture.getStanzaId()));
        StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);

        // the picture's row held, Forward in the selection's menu, bob picked in the forward screen
        RecyclerView list = find(chatScreen.findViewById(R.id.conversation_thread_container_frame), RecyclerView.class);
        View row = list.getChildAt(0);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ChatSelectionController selection = ReflectionHelpers.getField(ReflectionHelpers.getField(chatScreen, "delegate"), "actionMode");
        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_forward, 0);
        Robolectric.buildActivity(ForwardActivity.class, shadowOf(chatScreen).getNextStartedActivity()).setup();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView chats = picker.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && chats.findViewHolderForAdapterPosition(0) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            chats.measure(0, 0);
            chats.layout(0, 0, 1000, 1000);
        }
        for (int i = 0; i < chats.getChildCount(); i++) {
            if ("Bob".contentEquals(find(chats.getChildAt(i), TextView.class).getText())) chats.getChildAt(i).performClick();
        }
        picker.findViewById(R.id.root_send).performClick();

        // a new picture message with the file bob uploaded, not uploaded again
        Message forwarded = SendTextJobTest.next(inbox, "the beach");
        assertNotNull(forwarded);
        assertEquals("FILE_TYPE_IMAGE", JivePropertiesManager.getProperty(forwarded, "FILE_TYPE"));
        assertEquals(JivePropertiesManager.getProperty(picture, "FILE_URL"), JivePropertiesManager.getProperty(forwarded, "FILE_URL"));
        assertEquals(JivePropertiesManager.getProperty(picture, "FILE_ID"), JivePropertiesManager.getProperty(forwarded, "FILE_ID"));
    }
}

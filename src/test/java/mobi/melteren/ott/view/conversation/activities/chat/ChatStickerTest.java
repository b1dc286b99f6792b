package mobi.melteren.ott.view.conversation.activities.chat;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.MessageSender;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.webservice.SessionKeyManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController;
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup;
import mobi.melteren.ott.view.conversation.event.message.AudioMessageHolder;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A sticker between two app users: bob's shows in alice's open chat by its sticker row, and hers from the pane reaches him alike and is seen by his receipt. */
@RunWith(RobolectricTestRunner.class)
public class ChatStickerTest {
    @ClassRule
    public static final ChatServerRule chat = new ChatServerRule();
    private MessengerWebserviceStandIn server;
    private XMPPTCPConnection bob;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        // the sticker service: the app's licence and a pack of two stickers
        server.addLicense("test-licence", "test-secret");
        Bundle metaData = new Bundle();
        metaData.putString("mobi.melteren.ott.LICENSE_KEY", "test-licence");
        metaData.putString("mobi.melteren.ott.LICENSE_SECRET", "test-secret");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int color : new int[]{Color.RED, Color.GREEN}) {
                out.putNextEntry(new ZipEntry("cat" + color + ".png"));
                Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        server.addStickerPackage("7", "Cats", "Ann");
        server.addStickerPackageZip("7", zip.toByteArray());
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").withTitle("Bob").build());
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "sticker-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), app);
        bob = SendTextJobTest.bob();
    }

    @After
    public void tearDown() {
        bob.disconnect();
        SmackManager.getConnection().disconnect();
        server.stop();
        // the sticker session is kept for the process's life; this stand-in's goes with it
        ReflectionHelpers.setStaticField(SessionKeyManager.class, "instance", null);
    }

    /** The holder of the list's row of this message, once bound. */
    private static RecyclerView.ViewHolder rowOf(RecyclerView list, String messageId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000); // both rows in view
        BaseAdapter2 rows = (BaseAdapter2) list.getAdapter();
        for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
            if (rows.getItem(i) instanceof ConversationItem && messageId.equals(((ConversationItem) rows.getItem(i)).conversation.messageId)) {
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    @Test
    public void bobsStickerShowsInItsRowAndAlicesFromThePaneReachesHim() throws Exception {
        ActivityController<NewConversationActivity> screen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("Bob")).setup();
        ChatActivityBase delegate = ReflectionHelpers.getField(screen.get(), "delegate");
        RecyclerView list = delegate.getConversationThreadFragment().getRecyclerView();

        // bob's app sends sticker 2 of pack 7, which alice does not hold: her sticker row fetches the pack and shows it
        Map<String, String> extra = MessageSender.buildParams("SIMPLE_CHAT", "STICKER", String.valueOf(System.currentTimeMillis()), null, null, null, null, null);
        extra.put("STICKER_PACKAGE_ID", "7");
        extra.put("STICKER_ID", "2");
        extra.put("STICKER_VERSION", "0");
        Message sticker = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
        sticker.setBody(" ");
        sticker.setStanzaId("bob-sticker-" + System.nanoTime());
        for (Map.Entry<String, String> attribute : extra.entrySet()) JivePropertiesManager.addProperty(sticker, attribute.getKey(), attribute.getValue());
        bob.sendStanza(sticker);
        waitUntil(() -> rowOf(list, sticker.getStanzaId()) instanceof AudioMessageHolder
                && ((ImageView) rowOf(list, sticker.getStanzaId()).itemView.findViewById(R.id.content_imageView)).getDrawable() != null
                && StickerPackageHelper.getDao().getPackageById(7).downloadState == StickerPackageState.READY);

        // back in the chat, alice sends the same sticker from her pane's pack
        StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
        screen.pause().resume();
        screen.get().findViewById(R.id.left_imageView).performClick();
        EmojiStickerPopup pane = ReflectionHelpers.<ChatInputController>getField(delegate, "textBox").getEmojiSticker();
        ViewGroup tabs = pane.getContentView().findViewById(R.id.emoji_sticker_tabs);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) ((ViewGroup) pane.getContentView().findViewById(R.id.emoji_sticker_page)).getChildAt(0)).getChildAt(0);
        waitUntil(() -> grid.getCount() == 2);
        grid.performItemClick(null, 1, 0);
        Message sent;
        do {
            sent = SendTextJobTest.next(inbox, " ");
        } while (sent != null && !"STICKER".equals(JivePropertiesManager.getProperty(sent, "MINOR_TYPE")));
        assertNotNull(sent);
        for (String name : new String[]{"STICKER_PACKAGE_ID", "STICKER_ID", "STICKER_VERSION"}) {
            assertEquals(extra.get(name), JivePropertiesManager.getProperty(sent, name));
        }
        // and her chat shows her sticker's row as it shows bob's
        String sentId = sent.getStanzaId();
        waitUntil(() -> rowOf(list, sentId) != null && ((ImageView) rowOf(list, sentId).itemView.findViewById(R.id.content_imageView)).getDrawable() != null);

        // sent, her sticker is marked seen by bob's receipt, and a tap on it opens its menu
        Message seen = new Message(sent.getFrom(), Message.Type.chat);
        seen.addExtension(new DeliveryReceipt(sentId));
        bob.sendStanza(seen);
        waitUntil(() -> ConversationRepository.getConversation(sentId).conversation.eventState == EventState.SEEN);
        waitUntil(() -> rowOf(list, sentId) != null && rowOf(list, sentId).itemView.performClick()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}

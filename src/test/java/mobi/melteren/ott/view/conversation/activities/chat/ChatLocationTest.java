package mobi.melteren.ott.view.conversation.activities.chat;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.logic.chat.MessageSender;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.location.PlacePickerActivity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController;
import mobi.melteren.ott.view.conversation.event.message.MapMessageHolder;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** A 1:1 chat shows a received location as a map row that, selected and shared, opens in a maps app; its attach sheet's location item sends the place picked on the map to the peer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatLocationTest.PlayServicesPresent.class)
public class ChatLocationTest {
    /** The device has Google Play services. */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesPresent {
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private static void click(GridView items, int itemId) {
        for (int p = 0; p < items.getAdapter().getCount(); p++) {
            if (((MenuItem) items.getAdapter().getItem(p)).getItemId() == itemId) {
                items.performItemClick(null, p, itemId);
                return;
            }
        }
        throw new AssertionError("no sheet item " + itemId);
    }

    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    @Test
    public void aPlacePickedFromTheAttachSheetReachesThePeer() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "location-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityNavigator.openConversation(from, ChatType.SINGLE, "bob", null);
            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            // bob's app sends a location into the open chat, its coordinates the attributes MessageSender.sendLocation sets
            Map<String, String> extra = MessageSender.buildParams("SIMPLE_CHAT", "LOCATION", String.valueOf(System.currentTimeMillis()), null, null, null, null, null);
            extra.put("LOCATION_LATITUDE", "36.5712");
            extra.put("LOCATION_LONGITUDE", "53.0586");
            Message location = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
            location.setBody(" ");
            for (Map.Entry<String, String> attribute : extra.entrySet()) JivePropertiesManager.addProperty(location, attribute.getKey(), attribute.getValue());
            bob.sendStanza(location);

            RecyclerView rows = screen.findViewById(R.id.conversation_recycler_view);
            View[] mapRow = new View[1];
            waitUntil(() -> {
                for (int c = 0; c < rows.getChildCount(); c++) if (rows.getChildViewHolder(rows.getChildAt(c)) instanceof MapMessageHolder) mapRow[0] = rows.getChildAt(c);
                return mapRow[0] != null;
            });
            assertEquals("36.5712", ConversationRepository.getConversation(location.getStanzaId()).getLocation().first);
            // the selected place, shared, opens in a maps app
            ChatSelectionTest.press(rows, mapRow[0], true);
            ChatSelectionController selection = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "delegate"), "actionMode");
            selection.getActionMode().getMenu().performIdentifierAction(R.id.action_share, 0);
            assertEquals("geo:36.5712,53.0586", shadowOf(screen).getNextStartedActivity().getData().toString());

            screen.findViewById(R.id.attach_imageView).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            GridView items = ReflectionHelpers.getField((BottomSheet) ShadowDialog.getLatestDialog(), "list");
            click(items, com.cocosw.bottomsheet.R.id.bs_more); // the sheet shows five at first
            click(items, R.id.action_location);

            Intent picker = shadowOf(screen).getNextStartedActivity();
            assertEquals(PlacePickerActivity.class.getName(), picker.getComponent().getClassName());
            PlacePickerActivity place = Robolectric.buildActivity(PlacePickerActivity.class, picker).setup().get();
            place.findViewById(R.id.send_location_button).performClick();
            shadowOf(screen).receiveResult(picker, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());

            ConversationItem sent = null;
            for (Message m = inbox.nextResult(10000); m != null && sent == null; m = inbox.nextResult(10000)) {
                ConversationItem row = ConversationRepository.getConversation(m.getStanzaId());
                if (row != null && row.conversation.eventType == EventType.LOCATION) sent = row;
            }
            assertNotNull(sent);
            assertEquals("bob", sent.conversation.party);
            assertTrue(new JSONObject(sent.conversation.event).has("LOCATION_LATITUDE"));
        } finally {
            bob.disconnect();
            SmackManager.getConnection().disconnect();
        }
    }
}

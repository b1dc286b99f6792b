package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.GridView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.location.PlacePickerActivity;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.event.message.MapMessageHolder;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** A 1:1 chat shows a received location as a map row; its attach sheet's location item sends the place picked on the map to the peer. */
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
            ConversationEntity received = new ConversationEntity(); // a location bob sent, as the receive path stores it
            received.messageId = "bob-loc-1";
            received.eventType = EventType.LOCATION;
            received.event = "{\"LOCATION_LATITUDE\":\"35.6997\",\"LOCATION_LONGITUDE\":\"51.338\"}";
            received.directionType = DirectionType.IN;
            received.eventState = EventState.SEEN;
            received.party = received.peerUserId = "bob";
            received.groupType = ChatType.SINGLE;
            received.sendTime = received.receiveTime = System.currentTimeMillis();
            ConversationRepository.getInstance();
            ConversationRepository.saveConversation(received);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityNavigator.openConversation(from, ChatType.SINGLE, "bob", null);
            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

            RecyclerView rows = screen.findViewById(R.id.conversation_recycler_view);
            boolean mapRow = false;
            for (int i = 0; i < 100 && !mapRow; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (int c = 0; c < rows.getChildCount(); c++) mapRow |= rows.getChildViewHolder(rows.getChildAt(c)) instanceof MapMessageHolder;
            }
            assertTrue(mapRow);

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

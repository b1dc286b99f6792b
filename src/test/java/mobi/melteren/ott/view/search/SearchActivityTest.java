package mobi.melteren.ott.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.ChatConnection;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;
import mobi.melteren.standin.SearchComponentStandIn;

/** The main page's search button opens the search screen; a query finds a stored message and opens its chat at it, and finds chats by their contact's or their own name. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @ClassRule
    public static final ChatServerRule chatServer = new ChatServerRule();

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private MessengerWebserviceStandIn server;
    private SearchComponentStandIn search;
    private Application app;
    private final ChatConnection connection = SmackManager.getConnection();
    private final ChatListener listener = new ChatListener() {
        @Override public void onConnectionStateChanged(ConnectionState connectionState) { events.add(connectionState); }
        @Override public void onConnectionError(String s) { }
        @Override public void onMessageReceived(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes) { }
        @Override public void onMessageSent(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes) { }
        @Override public void onGroupMessage(String pktFrom, String messageBody, String messageId, Map<String, String> attributes) { }
        @Override public void onPresenceChanged(String presence, String from, ChatConnection.ChatStateType ChatStateType) { }
        @Override public void onChatStateChanged(String name, ChatConnection.ChatStateType ChatStateType) { }
    };

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).commit();
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        search = new SearchComponentStandIn(server, ChatServerRule.HOST, Integer.getInteger("chat.component.port", 15347), "search-secret");
        connection.setConnectionListener(listener);
        connection.connect(new ServerConfig("alice", "alice-secret", "phone", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), app);
        assertEquals(ChatListener.ConnectionState.CONNECTED, events.poll(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        connection.removeConnectionListener(listener);
        connection.disconnect();
        search.stop();
        server.stop();
    }

    @Test
    public void queryFindsStoredMessageAndOpensItsChatAtIt() {
        server.addChatMessage("alice", "bob", "m-1", "good morning");
        server.addChatMessage("bob", "alice", "m-2", "lunch at noon?");
        Dialog2 bob = new Dialog2();
        bob.setKey("bob");
        bob.title = "Bob";
        bob.type = DialogType.SINGLE;
        DialogRepo.saveDialog(bob);

        SearchActivity screen = openFromMainPage();
        SearchView box = screen.findViewById(R.id.search);
        box.setQuery("lunch", false);
        RecyclerView list = screen.findViewById(R.id.recyclerViewSearch);
        waitUntil(() -> list.getAdapter() instanceof SearchResultsAdapter && list.getAdapter().getItemCount() > 0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(String.valueOf(row), row instanceof MessageViewHolder);
        row.itemView.findViewById(R.id.root_frameLayout).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("bob", chat.getStringExtra("KEY_PARTY"));
        assertEquals("m-2", chat.getStringExtra("KEY_LAST_POSITION"));
    }

    @Test
    public void queryFindsAContactsChatAndAGroupByTheirNames() {
        // a synced contact (its phone book name) with a chat, and a group
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("989123333333").setLanguage("Parisa").build());
        Dialog2 chat = new Dialog2();
        chat.setKey("989123333333");
        chat.type = DialogType.SINGLE;
        DialogRepo.saveDialog(chat);
        Dialog2 group = new Dialog2();
        group.setKey("g-7");
        group.title = "Parisa's birthday";
        group.type = DialogType.GROUP;
        DialogRepo.saveDialog(group);

        SearchActivity screen = openFromMainPage();
        ((SearchView) screen.findViewById(R.id.search)).setQuery("parisa", false);
        RecyclerView list = screen.findViewById(R.id.recyclerViewSearch);
        Map<String, View> rows = new HashMap<>();
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.put(((TextView) list.getChildAt(i).findViewById(R.id.search_title_text)).getText().toString(), list.getChildAt(i));
            }
            return rows.keySet().equals(Set.of("Parisa", "Parisa's birthday"));
        });
        rows.get("Parisa").findViewById(R.id.root_frameLayout).performClick();
        assertEquals("989123333333", shadowOf(app).getNextStartedActivity().getStringExtra("KEY_PARTY"));
    }

    /** The main page's search button (the conversation tabs page's menu on the main page's action bar): the screen it opens. */
    private SearchActivity openFromMainPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        waitUntil(() -> main.findViewById(R.id.search_button) != null && main.findViewById(R.id.search_button).isShown());
        main.findViewById(R.id.search_button).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

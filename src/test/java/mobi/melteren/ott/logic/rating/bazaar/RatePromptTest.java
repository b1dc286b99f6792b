package mobi.melteren.ott.logic.rating.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A like in the official channel asks for a store rating while chances remain; rating opens the store's page. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private static final String OFFICIAL = "officialsoroushchannel";
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice").commit();
        server.addChannel("bob", OFFICIAL, "Official");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLikeInTheOfficialChannelAsksForARatingAndRatingOpensTheStore() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.farsitel.bazaar";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ConversationRepository.getInstance();
        ConversationEntity post = new ConversationEntity();
        post.messageId = "post-1";
        post.eventType = EventType.TEXT;
        post.event = "news of the day";
        post.directionType = DirectionType.IN;
        post.eventState = EventState.SEEN;
        post.party = OFFICIAL;
        post.groupType = ChatType.CHANNEL;
        ConversationRepository.saveConversation(post);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.CHANNEL, OFFICIAL, null);
        ActivityController<NewConversationActivity> screen =
                Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ChatActivityBase chat = ReflectionHelpers.getField(screen.get(), "delegate");
        RecyclerView list = chat.getConversationThreadFragment().getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);

        list.getChildAt(0).findViewById(R.id.like_imageView).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt.findViewById(R.id.update_description));
        assertEquals(2, AppPrefSetting.getInstance().getRatePromptChance());

        prompt.findViewById(R.id.update_button_yes).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("bazaar://details?id=mobi.melteren.ott", market.getDataString());
        assertEquals("com.farsitel.bazaar", market.getPackage());
        screen.pause().stop().destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}

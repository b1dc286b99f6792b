package mobi.melteren.ott.view.newdesign.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.channel.ClientFailure;
import mobi.melteren.ott.logic.jobs.channel.TextHolder;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.view.conversation.activities.ConversationKind;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.forward.ForwardActivity;
import mobi.melteren.ott.view.streamplayer.StreamPlayerBottomSheet;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** Links the launcher is opened with: a channel link on the app's host (joined, or an unknown key), a live-stream link and a share link. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private MessengerWebserviceStandIn server;
    private Application app;
    private ActivityController<MainActivity> controller;
    private final AtomicBoolean channelAnnounced = new AtomicBoolean();
    private final AtomicReference<ClientFailure> failure = new AtomicReference<>();

    public void onEvent(TextHolder event) {
        channelAnnounced.set(true);
    }

    public void onEvent(ClientFailure event) {
        failure.set(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MainActivity open(String link) {
        return launcher(link).setup().get();
    }

    private ActivityController<MainActivity> launcher(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // the manifest's link filter picks the launcher
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        intent.setClass(app, MainActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        return controller;
    }

    @Test
    public void joinLinkJoinsTheChannelItNames() {
        server.addChannel("bob", "news", "News");

        // the join finishes while the launcher is still being built, before its wait dialog is
        MainActivity main = launcher("https://messenger.example/News").create().get();
        waitForTheJob(() -> channelAnnounced.get() && DialogRepo.exists("news"));
        controller.start().postCreate(null).resume().visible();
        assertTrue(server.membersOf("news").contains("alice"));
        // and its chat opens, as a channel
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(NewConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("news", chat.getStringExtra("KEY_PARTY"));
        assertEquals(ConversationKind.CHANNEL.ordinal(), chat.getIntExtra("KEY_START_KIND", -1));
        // the wait dialog opened and closed
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.progress_wheel) != null));
        assertFalse(waitDialogShows());
        Robolectric.buildActivity(NewConversationActivity.class, chat).setup().pause().stop().destroy();
    }

    @Test
    public void lookupOfAnUnknownKeyFailsWithoutJoining() {
        server.addChannel("bob", "news", "News");

        // the lookup fails while the launcher is still being built, before its wait dialog is
        launcher("https://messenger.example/nobody").create();
        waitForTheJob(() -> failure.get() != null);
        assertTrue(failure.get().getCause() instanceof WebserviceException);
        // the user is told, with no wait dialog over it
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogUtils.getErrorMessage(failure.get().getErrorCode()),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(waitDialogShows());
        assertFalse(channelAnnounced.get());
        assertFalse(server.membersOf("news").contains("alice"));
    }

    @Test
    public void streamLinkOpensThePlayerOnItsAddress() {
        MainActivity main = open("messenger://stream/live1");
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StreamPlayerBottomSheet && f.getView() != null));

        StreamPlayerBottomSheet player = (StreamPlayerBottomSheet) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StreamPlayerBottomSheet).findFirst().get();
        WebView webView = player.getView().findViewById(R.id.webView);
        assertEquals("http://stream.messenger.example/live1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareLinkHandsTheDecodedTextToTheShareScreen() {
        MainActivity main = open("messenger://share?Look%20at%20the%20trees");
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Look at the trees", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static boolean waitDialogShows() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.progress_wheel) != null);
    }

    /** Waits for a job's thread without running the main looper, so nothing the launcher posted has run yet. */
    private static void waitForTheJob(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

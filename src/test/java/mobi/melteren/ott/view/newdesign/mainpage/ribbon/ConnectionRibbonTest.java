package mobi.melteren.ott.view.newdesign.mainpage.ribbon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The main page's ribbon shows the chat connection's state as it changes. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionRibbonTest {
    private MessengerWebserviceStandIn server;
    private ActivityController<MainActivity> controller;

    @Before
    public void startAsRegisteredUser() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void ribbonFollowsTheConnectionState() {
        MainActivity main = controller.get();
        View ribbon = main.findViewById(R.id.connection_ribbon_layout);
        TextView label = ribbon.findViewById(R.id.title);

        MyApplication.getInstance().setConnectionState(ConnectionState.WAITING_FOR_NETWORK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ribbon.getVisibility());
        assertEquals(main.getString(R.string.waiting_for_network), label.getText().toString());

        MyApplication.getInstance().setConnectionState(ConnectionState.CONNECTING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.connecting), label.getText().toString());

        // connected is shown for a moment, then the ribbon goes
        MyApplication.getInstance().setConnectionState(ConnectionState.CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.connected), label.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, ribbon.getVisibility());
    }

    @Test
    public void aDropRightAfterConnectingKeepsTheRibbon() {
        MainActivity main = controller.get();
        View ribbon = main.findViewById(R.id.connection_ribbon_layout);
        TextView label = ribbon.findViewById(R.id.title);

        MyApplication.getInstance().setConnectionState(ConnectionState.CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        // the network goes within the second that connected is shown
        MyApplication.getInstance().setConnectionState(ConnectionState.WAITING_FOR_NETWORK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, ribbon.getVisibility());
        assertEquals(main.getString(R.string.waiting_for_network), label.getText().toString());
    }
}

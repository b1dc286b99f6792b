package mobi.melteren.ott.logic.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message bob sends to the started program posts a notification, quiet while the program is in front, whose reply action sends the typed text. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    /** alice's registered program, started and connected to the chat server. */
    private static MyApplication startAlice() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppPrefSetting.getInstance().setRegistration("alice", "alice-secret", "989120000001");
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        AppPrefSetting.getInstance().markRegistrationComplete();
        app.onCreate();
        for (int i = 0; i < 300 && app.connectionState != ConnectionState.CONNECTED; i++) Thread.sleep(50);
        return app;
    }

    private static void send(XMPPTCPConnection bob, String id, String body) throws Exception {
        Message message = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
        message.setBody(body);
        message.setStanzaId(id);
        JivePropertiesManager.addProperty(message, "MAJOR_TYPE", "SIMPLE_CHAT");
        JivePropertiesManager.addProperty(message, "MINOR_TYPE", "TEXT");
        bob.sendStanza(message);
    }

    /** bob's notification once it holds the given number of messages, or null after 15 s. */
    private static Notification bobsNotification(MyApplication app, int messages) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 150; i++) {
            Notification notification = shadowOf(manager).getNotification("bob".hashCode());
            if (notification != null && NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification).getMessages().size() >= messages) {
                return notification;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void replyFromTheNotificationSendsTheText() throws Exception {
        MyApplication app = startAlice();
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            send(bob, "bob-n1", "are you coming?");

            Notification notification = bobsNotification(app, 1);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertNotNull(notification);
            // the program is in front: the notification stays quiet
            assertEquals("LOW_NOTIFICATION_CHANNEL_ID", notification.getChannelId());
            // a tap opens bob's conversation
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(NewConversationActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("bob", open.getStringExtra("KEY_PARTY"));
            Notification.Action reply = null;
            for (Notification.Action action : notification.actions) {
                if (action.getRemoteInputs() != null) reply = action;
            }
            Intent typed = new Intent();
            Bundle text = new Bundle();
            text.putCharSequence("KEY_REPLY_RESULT_TEXT", "on my way");
            RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, text);
            reply.actionIntent.send(app, 0, typed);
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull(SendTextJobTest.next(inbox, "on my way"));
            assertEquals(null, shadowOf(manager).getNotification("bob".hashCode()));
        } finally {
            bob.disconnect();
            SmackManager.getInstance().disconnect();
        }
    }

    @Test
    public void aMessageWhileTheProgramIsInTheBackgroundAlerts() throws Exception {
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        MyApplication app = startAlice();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            send(bob, "bob-b1", "are you coming?");

            Notification notification = bobsNotification(app, 1);
            assertNotNull(notification);
            assertEquals("HIGH_NOTIFICATION_CHANNEL_ID", notification.getChannelId());
        } finally {
            bob.disconnect();
            SmackManager.getInstance().disconnect();
        }
    }

    @Test
    public void messagesArrivingTogetherAreEachShownOnce() throws Exception {
        MyApplication app = startAlice();
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            send(bob, "bob-t1", "one");
            assertNotNull(bobsNotification(app, 1));
            send(bob, "bob-t2", "two");
            send(bob, "bob-t3", "three");

            Notification notification = bobsNotification(app, 3);
            List<String> texts = new ArrayList<>();
            for (NotificationCompat.MessagingStyle.Message m : NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification).getMessages()) {
                texts.add(m.getText().toString());
            }
            assertEquals(Arrays.asList("one", "two", "three"), texts);
        } finally {
            bob.disconnect();
            SmackManager.getInstance().disconnect();
        }
    }
}

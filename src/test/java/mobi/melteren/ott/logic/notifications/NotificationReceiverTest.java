package mobi.melteren.ott.logic.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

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

/** A message bob sends to the started program posts a notification whose reply action sends the typed text. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    @Test
    public void replyFromTheNotificationSendsTheText() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppPrefSetting.getInstance().setRegistration("alice", "alice-secret", "989120000001");
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        AppPrefSetting.getInstance().markRegistrationComplete();
        app.onCreate();
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            for (int i = 0; i < 300 && app.connectionState != ConnectionState.CONNECTED; i++) Thread.sleep(50);
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            Message message = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
            message.setBody("are you coming?");
            message.setStanzaId("bob-n1");
            JivePropertiesManager.addProperty(message, "MAJOR_TYPE", "SIMPLE_CHAT");
            JivePropertiesManager.addProperty(message, "MINOR_TYPE", "TEXT");
            bob.sendStanza(message);

            Notification notification = null;
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 150 && notification == null; i++) {
                Thread.sleep(100);
                notification = shadowOf(manager).getNotification("bob".hashCode());
            }
            assertNotNull(notification);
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
}

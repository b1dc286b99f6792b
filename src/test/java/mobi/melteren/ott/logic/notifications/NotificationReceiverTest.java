package mobi.melteren.ott.logic.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored incoming message posts a notification whose reply action sends the typed text. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    @Test
    public void replyFromTheNotificationSendsTheText() throws Exception {
        Context context = MyApplication.getAppContext();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_ID", "alice").commit();
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "repo-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), context);
        XMPPTCPConnection bob = mobi.melteren.ott.logic.jobs.chat.SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").withTitle("Bob").build());
            ConversationEntity incoming = new ConversationEntity();
            incoming.messageId = "in-1";
            incoming.eventType = EventType.TEXT;
            incoming.event = "are you coming?";
            incoming.directionType = DirectionType.IN;
            incoming.eventState = EventState.NOT_READ;
            incoming.isNeedNotify = true;
            incoming.party = "bob";
            incoming.peerUserId = "bob";
            incoming.groupType = ChatType.SINGLE;
            ConversationRepository.saveConversation(incoming);

            Notification notification = null;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 100 && notification == null; i++) {
                Thread.sleep(100);
                notification = shadowOf(manager).getNotification("bob".hashCode());
            }
            assertNotNull(notification);
            Notification.Action reply = null;
            for (Notification.Action action : notification.actions) {
                if (action.getRemoteInputs() != null) reply = action;
            }
            Intent typed = new Intent();
            Bundle text = new Bundle();
            text.putCharSequence("KEY_REPLY_RESULT_TEXT", "on my way");
            RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, text);
            reply.actionIntent.send(context, 0, typed);
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull(mobi.melteren.ott.logic.jobs.chat.SendTextJobTest.next(inbox, "on my way"));
            assertEquals(null, shadowOf(manager).getNotification("bob".hashCode()));
        } finally {
            bob.disconnect();
            SmackManager.getConnection().disconnect();
        }
    }
}

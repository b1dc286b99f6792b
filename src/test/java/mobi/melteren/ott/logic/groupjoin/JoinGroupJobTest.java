package mobi.melteren.ott.logic.groupjoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpGroupJoinLinkResponse;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.group.events.JoinedGroupEvent;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Joining a group from its looked-up join link, against prosody's chat rooms. */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupJobTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private final LinkedBlockingQueue<JoinedGroupEvent> joined = new LinkedBlockingQueue<>();

    public void onEvent(JoinedGroupEvent event) {
        joined.add(event);
    }

    @Test
    public void theUserEntersTheGroupsRoom() throws Exception {
        String room = "club@conference." + ChatServerRule.DOMAIN;
        XMPPTCPConnection bob = SendTextJobTest.bob();
        MultiUserChat bobsRoom = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(room));
        MultiUserChat.MucCreateConfigFormHandle created = bobsRoom.createOrJoin(Resourcepart.from("bob"));
        if (created != null) {
            created.makeInstant();
        }
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "join-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        AppPrefSetting.getInstance().setRegistration("alice", "alice-token", "09120000000");
        EventBus.getDefault().register(this);
        try {
            JobDispatcher.addJob(new JoinGroupJob(room, new LookUpGroupJoinLinkResponse(room, "Club", "", null, null, 1, "token", 0)));

            JoinedGroupEvent event = joined.poll(10, TimeUnit.SECONDS);
            assertNotNull(event);
            assertEquals(room, event.groupId);
            long until = System.currentTimeMillis() + 5000;
            while (!bobsRoom.getOccupants().contains(JidCreate.entityFullFrom(room + "/alice")) && System.currentTimeMillis() < until) {
                Thread.sleep(50);
            }
            assertTrue(bobsRoom.getOccupants().contains(JidCreate.entityFullFrom(room + "/alice")));
        } finally {
            EventBus.getDefault().unregister(this);
            SmackManager.getConnection().disconnect();
            bob.disconnect();
        }
    }
}

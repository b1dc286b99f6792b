package mobi.melteren.ott.logic.jobs.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.provider.Settings;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat connection of a registered user, from the program's start, against prosody. */
@RunWith(RobolectricTestRunner.class)
public class ConnectChatServerJobTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // a device has an id; the chat resource carries its hash
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void tearDown() {
        SmackManager.getInstance().disconnect();
    }

    /** Stores the chat account as the activation does, then starts the program as the registered user. */
    private void startRegisteredAs(String userName, String token) throws Exception {
        AppPrefSetting.getInstance().setRegistration(userName, token, "989120000001");
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, userName, token));
        AppPrefSetting.getInstance().markRegistrationComplete();
        app.onCreate();
        waitUntil(() -> app.connectionState == ConnectionState.CONNECTED);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(50);
        }
    }

    @Test
    public void registeredUsersStartLogsInWithTheStoredAccount() throws Exception {
        startRegisteredAs("alice", "alice-secret");

        assertTrue(SmackManager.getInstance().registerDevice(app).startsWith("alice@" + ChatServerRule.DOMAIN + "/android_"));
    }

    @Test
    public void messageFromAnotherUserIsStoredInHisConversation() throws Exception {
        startRegisteredAs("alice", "alice-secret");
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(ChatServerRule.DOMAIN).setHostAddress(InetAddress.getByName(ChatServerRule.HOST)).setPort(ChatServerRule.PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        bob.connect().login("bob", "bob-secret");
        try {
            Message message = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
            message.setBody("hello alice");
            message.setStanzaId("bob-1");
            JivePropertiesManager.addProperty(message, "MAJOR_TYPE", "SIMPLE_CHAT");
            JivePropertiesManager.addProperty(message, "MINOR_TYPE", "TEXT");
            bob.sendStanza(message);
            // stored, and his dialog points at it
            waitUntil(() -> DialogRepo.getDialog("bob") != null && "bob-1".equals(DialogRepo.getDialog("bob").getLastMessageId()));
        } finally {
            bob.disconnect();
        }

        ConversationEntity stored = ConversationRepository.getConversation("bob-1").conversation;
        assertEquals("bob", stored.party);
        assertEquals("hello alice", stored.event);
        assertEquals(DirectionType.IN, stored.directionType);
        assertEquals(EventState.NOT_READ, stored.eventState);
    }

    @Test
    public void wrongChatPasswordCancelsTheJob() throws Exception {
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "not-her-password"));
        BlockingQueue<Throwable> cancelled = new LinkedBlockingQueue<>();
        MyApplication.getJobManager().addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onJobCancelled(Job job, boolean byCancelRequest, Throwable throwable) {
                cancelled.add(throwable);
            }
        });

        app.addJob(new ConnectChatServerJob());

        Throwable error = cancelled.poll(15, TimeUnit.SECONDS);
        assertTrue(String.valueOf(error), error instanceof IllegalStateException && error.getCause() instanceof ProtocolException);
        try {
            SmackManager.getInstance().registerDevice(app);
            fail("logged in with a wrong password");
        } catch (NotConnectedException expected) {
        }
    }
}

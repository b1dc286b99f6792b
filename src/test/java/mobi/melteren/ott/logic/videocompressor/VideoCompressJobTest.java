package mobi.melteren.ott.logic.videocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.FileMessageJob;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.provider.compression.CompressedVideoRepository;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.standin.MessengerWebserviceStandIn;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video of alice's still to be compressed, resumed from its chat row as the row's binder starts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressJobTest {
    @ClassRule
    public static final ChatServerRule chat = new ChatServerRule();

    private MessengerWebserviceStandIn files;
    private XMPPTCPConnection bob;

    @Before
    public void setUp() throws Exception {
        files = new MessengerWebserviceStandIn(0);
        files.start();
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("BaseUrl", files.baseUrl()).commit();
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "video-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        bob = SendTextJobTest.bob();
    }

    @After
    public void tearDown() {
        bob.disconnect();
        SmackManager.getConnection().disconnect();
        files.stop();
    }

    @Test
    public void theCompressorsOutputIsUploadedAndSentAsAVideo() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(source.toPath(), new byte[]{1, 2, 3, 4, 5});
        long row = FileMessageJob.sendFileMessage(source, source.getName(), false, true, 4000, source.getPath(), FileType.VIDEO, 0, 0, 0);
        ConversationRepository.saveConversation(new ConversationEntity.Builder().setUserId("video-1").setEventType(EventType.VIDEO)
                .setContent("a clip").setState(DirectionType.OUT).setMessageType(EventState.SENDING).setSubject("bob").setBody("bob")
                .setParticipantType(ChatType.SINGLE).setUnreadCount(row).build());
        VideoCompressorUtils.makeCompressedVideoBean(row, 0, 4000, 1);
        StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);

        MyApplication.getInstance().addJob(new VideoCompressJob(ConversationRepository.getConversation("video-1")));

        Message received = SendTextJobTest.next(inbox, "a clip");
        assertNotNull(received);
        assertEquals("FILE_TYPE_VIDEO", JivePropertiesManager.getProperty(received, "FILE_TYPE"));
        assertEquals("4000", JivePropertiesManager.getProperty(received, "FILE_TYPE_VIDEO_DURATION"));
        TransferItem sent = TransferRepository.dao.getById(row).item;
        assertEquals(Uri.fromFile(new File(CacheManager.getInstance().getCacheFilePath("clip.mp4"))).toString(), sent.localUri);
        assertEquals(sent.remoteUrl, JivePropertiesManager.getProperty(received, "FILE_URL"));
        assertNull(CompressedVideoRepository.dao.getByFileId(row));
    }
}

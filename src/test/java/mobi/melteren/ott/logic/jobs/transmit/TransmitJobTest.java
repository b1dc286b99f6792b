package mobi.melteren.ott.logic.jobs.transmit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.transmit.events.TransmitErrorEvent;
import mobi.melteren.ott.logic.transfer.TransferListener;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** Downloads of stored transfer rows (TransferManager.transmit) from the stand-in backend's file store. */
@RunWith(RobolectricTestRunner.class)
public class TransmitJobTest {
    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<Object> heard = new LinkedBlockingQueue<>();

    private final TransferListener listener = new TransferListener() {
        public void onStart() {
            heard.add("start");
        }

        public void onProgress(int percent) {
            heard.add(percent);
        }

        public void onError(int transferId, Object error) {
            heard.add(error);
        }

        public void onCancelled() {
            heard.add("cancelled");
        }

        public void onResult(String downloadServerId, String uploadServerId, String cacheKey) {
        }

        public void onFinished() {
            heard.add("finished");
        }
    };

    public void onEvent(TransmitErrorEvent event) {
        heard.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private long storeRow(String remoteUrl, File local) {
        TransferItem item = new TransferItem.TransferItemBuilder().setLocalUri(Uri.fromFile(local).toString())
                .setRemoteUrl(remoteUrl).setFileName(local.getName()).setFileType(FileType.OTHER).build();
        return TransferRepository.getOrInsert(item);
    }

    private Object next() throws InterruptedException {
        return heard.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void fileIsDownloadedWithProgressIntoTheAppsStorage() throws Exception {
        byte[] content = new byte[300 * 1024];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        // a file someone sent: stored in the file store
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "files/report.bin").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(content);
        }
        String url = new JSONObject(new String(post.getInputStream().readAllBytes(), "UTF-8")).getString("URL");
        File local = new File(CacheManager.getInstance().getOtherFilePath("report.bin"));
        long row = storeRow(url, local);

        TransferManager.getInstance().transmit(row, true, listener);

        assertEquals("start", next());
        Object event;
        int lastPercent = -1;
        int progressEvents = 0;
        while ((event = next()) instanceof Integer) {
            assertTrue((Integer) event >= lastPercent);
            lastPercent = (Integer) event;
            progressEvents++;
        }
        assertEquals("finished", event);
        assertTrue(progressEvents > 1);
        assertEquals(100, lastPercent);
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));
        TransferItem stored = TransferRepository.dao.getById(row).item;
        assertEquals(DownloadState.FINISHED, stored.downloadState);
        assertEquals(100, stored.progress);
    }

    @Test
    public void failedDownloadPostsTheErrorAndIsMarkedFailedNotRetried() throws Exception {
        long row = storeRow("files/none/missing.bin", new File(CacheManager.getInstance().getOtherFilePath("missing.bin")));

        TransferManager.getInstance().transmit(row, true, listener);

        assertEquals("start", next());
        assertTrue(String.valueOf(heard), next() instanceof TransmitErrorEvent);
        assertTrue(next() instanceof IOException);
        assertEquals(null, heard.poll(2, TimeUnit.SECONDS));
        assertEquals(DownloadState.ERROR, TransferRepository.dao.getById(row).item.downloadState);
    }
}

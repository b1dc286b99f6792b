package mobi.melteren.ott.logic.jobs.sticker.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.provider.stickers.Sticker;
import mobi.melteren.ott.provider.stickers.StickerDaoHelper;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A sticker package downloaded from the stand-in backend through the job queue and unpacked. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStickerPackJobTest {
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        // the app's licence for the sticker service, as its manifest would carry it
        server.addLicense("test-licence", "test-secret");
        Bundle metaData = new Bundle();
        metaData.putString("mobi.melteren.ott.LICENSE_KEY", "test-licence");
        metaData.putString("mobi.melteren.ott.LICENSE_SECRET", "test-secret");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void packageIsDownloadedAndItsStickersStored() throws Exception {
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5, 6, 7};
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("cat1.png"));
            out.write(first);
            out.putNextEntry(new ZipEntry("cat2.png"));
            out.write(second);
        }
        server.addStickerPackage("7", "Cats", "Ann");
        server.addStickerPackageZip("7", zip.toByteArray());

        MyApplication.getInstance().addJob(new DownloadStickerPackJob(7));

        StickerDetails details = null;
        for (int i = 0; i < 200 && (details == null || details.downloadState != StickerPackageState.READY); i++) {
            Thread.sleep(100);
            details = StickerPackageHelper.getDao().getPackageById(7);
        }
        assertEquals(StickerPackageState.READY, details.downloadState);
        assertEquals(100, details.progress);
        List<Sticker> stickers = StickerDaoHelper.getStickerDao().getStickersByPackage(7);
        assertEquals(2, stickers.size());
        for (Sticker sticker : stickers) {
            byte[] stored = Files.readAllBytes(new File(Uri.parse(sticker.originalUri).getPath()).toPath());
            assertArrayEquals(sticker.stickerId == 1 ? first : second, stored);
        }
        assertTrue(stickers.get(0).completeStickerId.startsWith("7_"));
    }
}

package mobi.melteren.ott.view.stickermarket;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.webservice.SessionKeyManager;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase;
import mobi.melteren.ott.view.conversation.activities.chat.GroupChatScreenTest;
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController;
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The drawer's sticker market lists the store's packages; one opened and added shows in a chat's sticker panel. */
@RunWith(RobolectricTestRunner.class)
public class StickerMarketActivityTest {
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
        AppPrefSetting.getInstance().markRegistrationComplete();
        // the sticker service: the app's licence and two packages of the store
        server.addLicense("test-licence", "test-secret");
        Bundle metaData = new Bundle();
        metaData.putString("mobi.melteren.ott.LICENSE_KEY", "test-licence");
        metaData.putString("mobi.melteren.ott.LICENSE_SECRET", "test-secret");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("cat.png"));
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.addStickerPackage("7", "Cats", "Ann");
        server.addStickerPackageZip("7", zip.toByteArray());
        server.addStickerPackage("8", "Dogs", "Ben");
        server.addStickerPackageZip("8", zip.toByteArray());
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").withTitle("Bob").build());
    }

    @After
    public void tearDown() {
        server.stop();
        // the sticker session is kept for the process's life; this stand-in's goes with it
        ReflectionHelpers.setStaticField(SessionKeyManager.class, "instance", null);
    }

    /** The row of a laid out list showing this text. */
    private static View rowShowing(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aListedPackageIsAddedAndShowsInTheChatsStickerPanel() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rowShowing(main.findViewById(R.id.nav_recycler_view), R.id.textView1, app.getString(R.string.sticker_market)).findViewById(R.id.linear_layout_content).performClick();
        StickerMarketActivity market = Robolectric.buildActivity(StickerMarketActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = market.findViewById(R.id.recycler_view);
        waitUntil(() -> rowShowing(list, R.id.title, "Cats") != null);

        rowShowing(list, R.id.title, "Cats").performClick();
        StickerPackageDetailActivity detail = Robolectric.buildActivity(StickerPackageDetailActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        TextView added = detail.findViewById(R.id.add_button);
        waitUntil(() -> "Cats".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        added.performClick();
        waitUntil(() -> app.getString(R.string.sticker_package_added).equals(added.getText().toString()));

        ActivityController<NewConversationActivity> chatScreen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("Bob")).setup();
        NewConversationActivity chat = chatScreen.get();
        chat.findViewById(R.id.left_imageView).performClick();
        ChatActivityBase delegate = ReflectionHelpers.getField(chat, "delegate");
        EmojiStickerPopup pane = ReflectionHelpers.<ChatInputController>getField(delegate, "textBox").getEmojiSticker();
        assertTrue(pane.contains(7));
        // the chat closes, so that it takes no later test's events (its chat view listens to the bus)
        chatScreen.pause().stop().destroy();
    }
}

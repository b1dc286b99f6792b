package mobi.melteren.ott.view.settings.mainsettings.appearance;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melteren.ott.R;
import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.theme.events.ThemeAppliedEvent;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase;
import mobi.melteren.ott.view.main.dialogs.ChatListFragment;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.settings.mainsettings.MainSettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.changebackground.ChangeBackgroundConversationActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** From the drawer's Settings to Appearance: the theme, the main page's tabs, the chat background and the chat text size the user picks are shown. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceSettingsTest {
    private MessengerWebserviceStandIn server;
    private Application app;
    private ActivityController<MainActivity> main;
    private volatile boolean themeShown;

    @Before
    public void startAsRegisteredUser() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() throws IOException {
        main.pause().stop().destroy();
        server.stop();
        EventBus.getDefault().unregister(this);
        // the theme's colours are the process's own: the next test starts with the default ones
        UIThemeManager.getmInstance().setDefaultTheme();
    }

    @Test
    public void themePickedUnderThemeColoursTheMainPage() throws IOException {
        // a theme the user applied from a chat before (ImportThemeJob keeps it in the theme cache)
        try (FileWriter out = new FileWriter(CacheManager.getInstance().getThemeCachePath("blue.stheme"))) {
            out.write("text_primary_color=#FF1E88E5\n");
        }
        Activity appearance = openAppearance();
        click(row(appearance, "Theme"));
        // told after the screens (lower priority): the main page has been asked to show the theme
        EventBus.getDefault().register(this, -1);
        click(row(appearance, "blue"));
        waitUntil(() -> themeShown);
        assertTrue(AppPrefSetting.getInstance().getCurrentThemePath().endsWith("blue.stheme"));

        MainActivity page = backToMainPage();
        assertEquals(0xFF1E88E5, ((TextView) page.findViewById(R.id.title_toolbar_textView)).getCurrentTextColor());
    }

    public void onEvent(ThemeAppliedEvent event) {
        themeShown = true;
    }

    @Test
    public void importedThemeRemovedByItsRowOption() throws IOException {
        File theme = new File(CacheManager.getInstance().getThemeCachePath("blue.stheme"));
        try (FileWriter out = new FileWriter(theme)) {
            out.write("text_primary_color=#FF1E88E5\n");
        }
        Activity appearance = openAppearance();
        click(row(appearance, "Theme"));
        click(row(appearance, "blue").findViewById(R.id.option1));

        assertFalse(theme.exists());
        // the theme header, the default theme, the two tab headers, text size, background
        assertEquals(6, ((RecyclerView) appearance.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void classicTabUncheckedLeavesItOutOfTheMainPageTabs() {
        Activity appearance = openAppearance();
        click(row(appearance, "Classic tabs"));
        click(row(appearance, "Groups").findViewById(R.id.checkBox));

        TabLayout tabs = backToMainPage().findViewById(R.id.conversation_tabs_below_toolbar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Chats", "Private", "Channels", "Contacts", "Explore"), titles);
    }

    @Test
    public void chatBackgroundPickedIsBehindTheChat() {
        saveBobsChat();
        Activity appearance = openAppearance();
        click(row(appearance, app.getString(R.string.chat_background)));
        Activity backgrounds = Robolectric.buildActivity(ChangeBackgroundConversationActivity.class, nextStarted()).setup().get();
        click(row(backgrounds, "Blue").findViewById(R.id.switch1));

        Activity chat = openBobsChat();
        assertEquals(0xFF1E88E5, ((GradientDrawable) chat.getWindow().getDecorView().getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void chatTextSizeChosenIsTheSizeOfTheChatsTexts() {
        saveBobsChat();
        ConversationEntity text = new ConversationEntity();
        text.messageId = "m-1";
        text.eventType = EventType.TEXT;
        text.event = "see you";
        text.directionType = DirectionType.IN;
        text.eventState = EventState.SEEN;
        text.party = "bob";
        text.groupType = ChatType.SINGLE;
        text.sendTime = System.currentTimeMillis();
        ConversationRepository.getInstance();
        ConversationRepository.saveConversation(text);
        Activity appearance = openAppearance();
        click(row(appearance, app.getString(R.string.chat_text_size)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(20);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Activity chat = openBobsChat();
        RecyclerView list = ReflectionHelpers.<ChatActivityBase>getField(chat, "delegate").getConversationThreadFragment().getRecyclerView();
        ArrayList<View> shown = new ArrayList<>();
        waitUntil(() -> {
            laidOut(list).findViewsWithText(shown, "see you", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        assertEquals(20 * app.getResources().getDisplayMetrics().scaledDensity, ((TextView) shown.get(0)).getTextSize(), 0.01f);
    }

    private static void saveBobsChat() {
        Dialog2 dialog = new Dialog2();
        dialog.setKey("bob");
        dialog.title = "bob";
        dialog.type = DialogType.SINGLE;
        DialogRepo.saveDialog(dialog);
    }

    /** Back on the main page, the chat list's row of bob opens his chat. */
    private Activity openBobsChat() {
        MainActivity page = backToMainPage();
        RecyclerView[] chats = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ChatListFragment && fragment.getView() != null) {
                    chats[0] = (RecyclerView) fragment.getView();
                }
            }
            return chats[0] != null && chats[0].getAdapter().getItemCount() == 1;
        });
        click(laidOut(chats[0]).getChildAt(0));
        return Robolectric.buildActivity(NewConversationActivity.class, nextStarted()).setup().get();
    }

    /** The drawer's Settings, then the settings list's Appearance row; the main page is left. */
    public static Activity openAppearance(ActivityController<MainActivity> main) {
        RecyclerView menu = laidOut(main.get().findViewById(R.id.nav_recycler_view));
        click(row(menu, main.get().getString(R.string.settings)).findViewById(R.id.linear_layout_content));
        main.pause();
        Activity settings = Robolectric.buildActivity(MainSettingsListActivity.class, nextStarted()).setup().get();
        click(row(settings, settings.getString(R.string.setting_appearance_title)));
        return Robolectric.buildActivity(AppearanceSettingActivity.class, nextStarted()).setup().get();
    }

    private Activity openAppearance() {
        return openAppearance(main);
    }

    /** The user is back on the main page, built again if a setting asked for it. */
    private MainActivity backToMainPage() {
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2400);
        return list;
    }

    public static View row(Activity activity, String text) {
        return row(laidOut(activity.findViewById(R.id.recycler_view)), text);
    }

    /** The row of the list that shows text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}

package mobi.melteren.ott.view.newdesign.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ChatEventsStub;
import mobi.melteren.ott.logic.event.LogicException;
import mobi.melteren.ott.logic.jobs.channel.ClientFailure;
import mobi.melteren.ott.logic.jobs.channel.TextHolder;
import mobi.melteren.ott.logic.jobs.theme.events.ThemeAppliedEvent;
import mobi.melteren.ott.logic.jobs.version.events.VersionInfoEvent;
import mobi.melteren.ott.logic.update.AppVersionUpdater;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.conversation.forward.ForwardActivity;
import mobi.melteren.ott.view.main.CreateChannelActivity;
import mobi.melteren.ott.view.main.NewGroupActivity;
import mobi.melteren.ott.view.main.callslist.CallsListActivity;
import mobi.melteren.ott.view.newdesign.mainpage.drawer.DrawerItem;
import mobi.melteren.ott.view.newdesign.mainpage.drawer.MainDrawer;
import mobi.melteren.ott.view.newdesign.mainpage.tabs.ConversationTabsFragment;
import mobi.melteren.ott.view.newdesign.mainpage.toolbar.MainToolbar;
import mobi.melteren.ott.view.registeration.notauthorize.NotAuthorizeFragment;
import mobi.melteren.ott.view.settings.forceupdate.ForceUpdateFragment;
import mobi.melteren.ott.view.settings.mainsettings.support.SupportSettingActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ContactsMode;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

/**
 * The launcher: sends a user who has not registered to the introduction, else hosts the main
 * page, or in its place the force-update or not-authorized screen when the server asked for them.
 */
public class MainActivity extends BaseActivity implements ForceUpdateFragment.ForceUpdateCallback, NotAuthorizeFragment.InactiveCallback, ItemClickListener {
    private MainToolbar mainToolbar;
    private MainDrawer mainDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppPrefSetting.getInstance().isRegistered()) {
            ActivityNavigator.openIntroduction(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // the action bar whose menu the conversation tabs page builds (its search button)
        setupToolbar(findViewById(R.id.toolbar), false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mainToolbar = new MainToolbar(this, findViewById(R.id.main_root));
        // the toolbar shows its title until the conversation tabs page shows the tabs
        mainToolbar.setTabsVisible(false);
        mainDrawer = new MainDrawer(this, this);
        mainToolbar.applyTheme();
        if (!showBlockingScreen()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new ConversationTabsFragment()).commitAllowingStateLoss();
            AppVersionUpdater.checkVersionUpdate();
            UpdateChecker.checkVersionIfDue();
        }
        // a link the app was opened with (the manifest's VIEW filter)
        if (getIntent().getData() != null) {
            DeepLinkHandler.handleLink(this, getIntent().getData());
        }
        // content another app shares (the manifest's SEND filter, ShareTargetService's targets)
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            startActivity(new Intent(getIntent()).setClass(this, ForwardActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a launcher that sent the user on to the introduction takes no events
        if (isFinishing()) {
            return;
        }
        if (MainPageManager.INSTANCE.consumeRefresh()) {
            recreate();
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        // a refusal the server sent before this registration (e.g. while the page was built)
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (!(shown instanceof ForceUpdateFragment || shown instanceof NotAuthorizeFragment)) {
            showBlockingScreen();
        }
        UpdateChecker.showUpdateDialogIfNeeded(this);
        // and the update badge, for an answer that came before this registration
        mainDrawer.updateBadgeVisibility();
        if (mainToolbar != null) {
            mainToolbar.updateTitle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the force-update or the not-authorized screen in place of the main page when one is
     * due; returns whether one was shown.
     */
    private boolean showBlockingScreen() {
        Fragment screen = null;
        if (AppPrefSetting.getInstance().isForceUpdate()) {
            screen = new ForceUpdateFragment();
        } else if (AppPrefSetting.getInstance().isNotAuthorized()) {
            screen = new NotAuthorizeFragment();
        }
        if (screen == null) {
            return false;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, screen).commitAllowingStateLoss();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainToolbar != null) {
            mainToolbar.destroy();
        }
    }

    /**
     * A drawer item: its screen opens and the drawer closes.
     */
    @Override
    public void onItemClick(View view, int itemType) {
        mainDrawer.closeDrawer();
        for (DrawerItem item : DrawerItem.values()) {
            if (item.getType() != itemType) {
                continue;
            }
            switch (item) {
                case CREATE_GROUP_CONVERSATION:
                    startActivity(new Intent(this, NewGroupActivity.class));
                    break;
                case CREATE_CHANNEL:
                    startActivity(new Intent(this, CreateChannelActivity.class));
                    break;
                case CONTACTS:
                    ActivityNavigator.openContacts(this, ContactsMode.WITH_NEW_SYNC_INVITE);
                    break;
                case STICKER_MARKET:
                    ActivityNavigator.startStickerMarket(this);
                    break;
                case CALL:
                    startActivity(new Intent(this, CallsListActivity.class));
                    break;
                case SETTINGS:
                    ActivityNavigator.openAccountSettings(this);
                    break;
                case SUPPORT:
                    startActivity(new Intent(this, SupportSettingActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int itemType) {
    }

    /** A theme was applied: the page takes its colours. */
    public void onEvent(ThemeAppliedEvent event) {
        runOnUiThread(() -> {
            mainToolbar.applyTheme();
            mainDrawer.updateTheme();
        });
    }

    /** The chat connection's state changed. */
    public void onEvent(ChatEventsStub event) {
        runOnUiThread(mainToolbar::updateTitle);
    }

    public void onEvent(VersionInfoEvent event) {
        runOnUiThread(() -> UpdateChecker.handleVersionInfo(this, event));
        runOnUiThread(mainDrawer::updateBadgeVisibility);
    }

    /** A link's channel was joined (LookupLinkJob), also before this page registered: its wait dialog closes and its chat opens, once. */
    public void onEvent(TextHolder event) {
        EventBus.getDefault().removeStickyEvent(event);
        WaitDialog.getInstance().dismissDialog();
        runOnUiThread(() -> ActivityNavigator.openChannelById(this, event.getText(), false, null, null));
    }

    /** A link could not be looked up or joined (LookupLinkJob), also before this page registered: its wait dialog closes and the failure is shown, once. */
    public void onEvent(ClientFailure event) {
        EventBus.getDefault().removeStickyEvent(event);
        WaitDialog.getInstance().dismissDialog();
        // posted after the wait dialog's posted show and dismissal, so it does not open over the error
        new Handler(Looper.getMainLooper()).post(() -> DialogUtils.showError(this, event.getErrorCode()));
    }

    public void onEvent(LogicException event) {
        runOnUiThread(this::showBlockingScreen);
    }

    @Override
    public void onStartUpdate() {
        UpdateChecker.openDownloadPage(this);
    }

    @Override
    public void onCloseApp() {
        finishAffinity();
    }

    /**
     * The session is gone: the registration is dropped and the user registers again.
     */
    @Override
    public void onInactiveClicked() {
        AppPrefSetting.getInstance().preferences.edit().clear().apply();
        ActivityNavigator.openIntroduction(this);
        finish();
    }

    @Override
    public void onCloseApplicationClicked() {
        finishAffinity();
    }
}

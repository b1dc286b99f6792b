package mobi.melteren.ott.view.newdesign.mainpage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.event.LogicException;
import mobi.melteren.ott.logic.jobs.version.events.VersionInfoEvent;
import mobi.melteren.ott.logic.update.AppVersionUpdater;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.registeration.notauthorize.NotAuthorizeFragment;
import mobi.melteren.ott.view.settings.forceupdate.ForceUpdateFragment;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/**
 * The launcher: sends a user who has not registered to the introduction, else hosts the main
 * page, or in its place the force-update or not-authorized screen when the server asked for them.
 */
public class MainActivity extends BaseActivity implements ForceUpdateFragment.ForceUpdateCallback, NotAuthorizeFragment.InactiveCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppPrefSetting.getInstance().isRegistered()) {
            ActivityNavigator.openIntroduction(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        if (!showBlockingScreen()) {
            AppVersionUpdater.checkVersionUpdate();
            UpdateChecker.checkVersionIfDue();
        }
        // a link the app was opened with (the manifest's VIEW filter)
        if (getIntent().getData() != null) {
            DeepLinkHandler.handleLink(this, getIntent().getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainPageManager.INSTANCE.consumeRefresh()) {
            recreate();
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UpdateChecker.showUpdateDialogIfNeeded(this);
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

    public void onEvent(VersionInfoEvent event) {
        runOnUiThread(() -> UpdateChecker.handleVersionInfo(this, event));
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

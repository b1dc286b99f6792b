/*
 * Builds the main settings list, a profile header followed by six menu entries, and routes taps on
 * them to other screens. onViewCreated reads the user id, shows the version label and starts
 * observing that user's profile LiveData. Each non-null profile is copied into the cached fields
 * and refresh() is called. setItems builds rows from those fields, and onTitleResChanged switches
 * on the same item-type codes that setItems assigns. Observers are removed before re-observing and
 * in onDestroy.
 */
package mobi.melteren.ott.view.settings.mainsettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.chat.ChatItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.SettingsUtils;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.settings.items.ProfileHeaderItem;
import mobi.melteren.ott.view.settings.mainsettings.appearance.AppearanceSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.general.GeneralSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.mediastorage.MediaAndStorageSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.notifications.NotificationsSettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.privacy.PrivacySettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.support.SupportSettingActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Fragment that displays the main settings menu.
 * Shows user profile, badge count and navigation items to other settings pages.
 */

public final class MainSettingsFragment extends BaseSettingsFragment {
    private MainSettingsViewModel viewModel;
    /**
     * Kept so its observers can be removed before a new one is attached and when the fragment is
     * destroyed.
     */
    private LiveData<ChatItem> profileLiveData;
    private String userId;

    /** Current display name of the user. */
    private String displayName = "";

    /** Current status text of the user. */
    private String statusText = "";

    /** Avatar of the user. */
    private String avatarUrl = "";

    /** User's phone number. */
    private String phoneNumber = "";

    /** Badge count for the user. */
    private int badgeCount;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read on every view creation, before observing, because setItems and onProfileLoaded both
        // use it.
        userId = AppPrefSetting.getInstance().getUserId();

        String appVersionName = SettingsUtils.getAppVersion(getActivity());
        final TextView textView = (TextView) getActivity().findViewById(R.id.version_text);
        textView.setVisibility(View.VISIBLE);
        ViewUtils.setTextColor(textView, UIThemeManager.getmInstance().getText_secondary_color());
        textView.setVisibility(View.VISIBLE);
        // The version name goes through localizeDigits with the saved language before it is placed
        // into the version format string.
        textView.setText(String.format(ResourceUtils.getString(R.string.version), ViewUtils.localizeDigits(AppPrefSetting.getInstance().getLanguage(), appVersionName)));

        // Created only on the first view creation; later view creations keep the same instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MainSettingsViewModel.class);
        }
        // observe uses the fragment, not its view, as lifecycle owner. Without this removal, a
        // recreated view would leave the old observer on the previous LiveData.
        if (profileLiveData != null) {
            profileLiveData.removeObservers(this);
        }
        profileLiveData = MainSettingsViewModel.getProfile(userId);
        // runOnUiThread runs setupAdapter at once when already on the main thread, which is where
        // LiveData.observe must be called.
        getActivity().runOnUiThread(this::setupAdapter);
    }

    /**
     * Observes the user's profile data.
     */
    private void setupAdapter() {
        profileLiveData.observe(this, this::onProfileLoaded);
    }

    @Override
    public final void setItems(List<ListItem> items) {

        // The list is rebuilt from scratch on each call. The header carries the cached profile
        // fields, which stay empty strings and zero until a profile arrives. Each menu entry's
        // item type (1021, 1003, 1022, 1007, 1023, 1024) is a code onTitleResChanged switches on,
        // and priorities 1 to 6 follow the header's 0.
        items.clear();

        ProfileHeaderItem profileHeaderItem = new ProfileHeaderItem(userId, displayName, statusText, avatarUrl, phoneNumber, badgeCount);
        items.add(profileHeaderItem);

        items.add(new MenuEntryItem(ResourceUtils.getString(R.string.setting_general_title), 1021, 1));
        items.add(new MenuEntryItem(ResourceUtils.getString(R.string.notifications), 1003, 2));
        items.add(new MenuEntryItem(ResourceUtils.getString(R.string.setting_media_storage_title), 1022, 3));
        items.add(new MenuEntryItem(ResourceUtils.getString(R.string.privacy), 1007, 4));
        items.add(new MenuEntryItem(ResourceUtils.getString(R.string.setting_appearance_title), 1023, 5));
        items.add(new MenuEntryItem(ResourceUtils.getString(R.string.support), 1024, 6));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the fragment's observer so onProfileLoaded no longer runs after destruction.
        if (profileLiveData != null) {
            profileLiveData.removeObservers(this);
        }
    }

    /** {@inheritDoc}
     */
    @Override
    public final void onTitleResChanged(int titleRes) {
        // titleRes is a row's item type. Each menu code opens its settings activity with a
        // slide-left transition, 1023 logs an analytics event first, and 9001 (the profile
        // header's type) opens the profile screen. Any other code does nothing. For example,
        // tapping the privacy row passes 1007 and starts PrivacySettingsListActivity.
        switch (titleRes) {
            case 1021:
                startActivity(new Intent(MyApplication.getAppContext(), GeneralSettingActivity.class));
                // Must follow startActivity so the slide animation replaces the default one for
                // that transition.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1003:
                startActivity(new Intent(MyApplication.getAppContext(), NotificationsSettingsListActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1022:
                startActivity(new Intent(MyApplication.getAppContext(), MediaAndStorageSettingActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1007:
                startActivity(new Intent(MyApplication.getAppContext(), PrivacySettingsListActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1023:
                AnalyticsLogger.INSTANCE.onAppearanceSettingsOpened();
                startActivity(new Intent(MyApplication.getAppContext(), AppearanceSettingActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1024:
                startActivity(new Intent(MyApplication.getAppContext(), SupportSettingActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 9001:
                ActivityNavigator.openProfile(getActivity());
                break;
        }
    }

    /***
     * Updates UI with new profile data.
     *
     */
    private void onProfileLoaded(ChatItem profile) {
        // A null emission is ignored, and the previously cached values stay shown.
        if (profile == null) {
            return;
        }
        String newDisplayName = profile.entry.name;
        String newStatus = profile.entry.region;
        String newAvatarUrl = profile.entry.name;
        String newPhone = profile.entry.nickname;

        // The cached fields are updated before refresh so the rebuilt header uses the new values.
        displayName = newDisplayName;
        statusText = newStatus;
        avatarUrl = newAvatarUrl;
        phoneNumber = newPhone;

        badgeCount = ViewUtils.getAvatarColor(MyApplication.getAppContext(), userId);

        refresh();
    }
}

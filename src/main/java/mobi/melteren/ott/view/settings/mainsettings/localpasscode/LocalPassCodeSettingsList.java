/*
 * Builds the local passcode settings list and keeps the enabled flag in step with the passcode
 * setup flow. With the lock off, only the checkbox row (4004) appears. With it on, a
 * change-passcode entry (1019), the auto-lock time row (8005) and a label saying to uninstall and
 * reinstall the app if the passcode is forgotten follow. Checking the box starts PassCodeActivity
 * for a result, and onActivityResult sets the flag from it; unchecking disables the flag at once.
 * Both paths end with refresh(), which rebuilds the rows.
 */
package mobi.melteren.ott.view.settings.mainsettings.localpasscode;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.CheckBoxItem;
import mobi.melteren.ott.view.settings.items.LabelItem;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.settings.items.SwitchItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class LocalPassCodeSettingsList extends BaseSettingsFragment {

    @Override
    public final void setItems(List<ListItem> listItems) {
        boolean enableLocalPassCode = AppPrefSetting.getInstance().isLocalPassCodeEnabled();
        listItems.clear();
        listItems.add(new CheckBoxItem(ResourceUtils.getString(R.string.local_pass_code), enableLocalPassCode, 4004, 0));
        if (enableLocalPassCode) {
            // The stored index picks a PassCodeLockTime by ordinal, so it must lie in 0..4.
            // Reordering the enum would change what an already stored index means.
            PassCodeLockTime passCodeLockTime = PassCodeLockTime.values()[AppPrefSetting.getInstance().getAutoLockIfAwayIndex()];
            String passCodeLockTimeString;
            // When the language is "fa", the label's digits are converted with
            // ViewUtils.toPersianDigits.
            if (AppPrefSetting.getInstance().getLanguage().equals("fa")) {
                passCodeLockTimeString = ViewUtils.toPersianDigits(ResourceUtils.getString(passCodeLockTime.mStringId));
            } else {
                passCodeLockTimeString = ResourceUtils.getString(passCodeLockTime.mStringId);
            }
            listItems.add(new MenuEntryItem(ResourceUtils.getString(R.string.change_pass_code), 1019, 1));
            listItems.add(new SwitchItem(ResourceUtils.getString(R.string.auto_lock_if_away_for), passCodeLockTimeString, false, 8005, 2));
            listItems.add(new LabelItem(ResourceUtils.getString(R.string.in_case_of_forget_passcode_uninstall_and_reinstall_app)));
        }
    }

    @Override
    public final void onBooleanSettingChanged(int typeId, final boolean newValue) {
        switch (typeId) {
            case 4004: // enable local pass code item
                // Turning the lock on asks for a new passcode twice first; it is on once one is
                // set (onActivityResult).
                if (newValue) {
                    // Request code 4004 is matched in onActivityResult. Breaking here leaves the
                    // flag unchanged until that result arrives.
                    startActivityForResult(PassCodeActivity.createIntent(getActivity(), false, false, false), 4004);
                    break;
                }
                AppPrefSetting.getInstance().setLocalPassCodeEnabled(newValue);
                refresh();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4004) {
            // RESULT_OK enables the lock. Any other result, such as a cancelled setup, stores
            // false, so the checkbox shows off after refresh.
            AppPrefSetting.getInstance().setLocalPassCodeEnabled(resultCode == Activity.RESULT_OK);
            refresh();
        }
    }

}

/*
 * Hosts the privacy permission settings screen. It gives the base settings activity its title and
 * a PermissionListFragment, and as a DialogHostCallback it builds dialogs from a Bundle. An action
 * id of 8008 passed to setTitleRes (the id the fragment gives its call setting row) packs
 * dialog_id 10 into a Bundle for showFragment. getDialogToShow turns that Bundle into a
 * three-option radio dialog whose confirm button refreshes the fragment; any other dialog id
 * yields null.
 */
package mobi.melteren.ott.view.settings.mainsettings.privacy.permission;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class PermissionListActivity extends BaseSettingsActivity implements ComponentFragment.DialogHostCallback {

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.permissions);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new PermissionListFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints the window background with the theme's spacer color on every resume, so a color
        // changed while paused takes effect; the null checks skip this when there is no window or
        // decor view.
        if (getWindow() != null) {
            if (getWindow().getDecorView() != null) {
                getWindow().getDecorView().setBackgroundColor(UIThemeManager.getmInstance().getSpacer_view_color());
            }
        }
    }

    @Override
    public Dialog getDialogToShow(final Bundle data) {
        // A missing dialog_id key reads as 0 and falls to the default case, returning null.
        switch (data.getInt("dialog_id")) {
            case 10: {

                String callSettingType = "";
                // Type 1, as sent by setTitleRes, titles the dialog with the call setting label;
                // any other value leaves the title empty.
                if (data.getInt("KEY_DIALOG_TYPE_ITEM_SELECTED") == 1) {
                    callSettingType = ResourceUtils.getString(R.string.call_setting_item);
                } else {
                    callSettingType = "";
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                dialogBuilder.setTitle(callSettingType);

                // The three labels fill the radio buttons in order: all, contacts, nobody.
                String[] languagesName = {ResourceUtils.getString(R.string.all_setting_item), ResourceUtils.getString(R.string.contacts_setting_item), ResourceUtils.getString(R.string.no_body_setting_item)};

                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent because AlertDialog attaches the view itself through
                // setView; the lint warning is suppressed for that reason.
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_settings_language_selection, null);
                RadioGroup languageRadioGroup = dialogView.findViewById(R.id.radioGroup);
                RadioButton allRadioButton = dialogView.findViewById(R.id.radioButton1);
                RadioButton contactsRadioButton = dialogView.findViewById(R.id.radioButton2);
                RadioButton nobodyRadioButton = dialogView.findViewById(R.id.radioButton3);
                ViewUtils.setButtonTint(UIThemeManager.getmInstance().getAccent_color(),allRadioButton,contactsRadioButton,nobodyRadioButton);
                allRadioButton.setText(languagesName[0]);
                contactsRadioButton.setText(languagesName[1]);
                nobodyRadioButton.setText(languagesName[2]);

                // the preselected option follows the app language
                String appLanguage;
                appLanguage = AppPrefSetting.getInstance().getLanguage();
                // Example: "fa" checks contacts, "ar" checks nobody, and any other language checks
                // all.
                switch (appLanguage) {
                    case "fa":
                        contactsRadioButton.setChecked(true);
                        break;
                    case "ar":
                        nobodyRadioButton.setChecked(true);
                        break;
                    default:
                        allRadioButton.setChecked(true);
                        break;
                }

                dialogBuilder.setView(dialogView);
                // Cancel has no listener, so it only dismisses the dialog.
                dialogBuilder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null);
                // Confirming goes through onLanguageSelected, which ends by refreshing the
                // fragment.
                dialogBuilder.setPositiveButton(ResourceUtils.getString(R.string.select_cap), (dialog, which) -> onLanguageSelected(languageRadioGroup, dialog, which));
                final AlertDialog languageDialog = dialogBuilder.create();
                // show() has to come before getButton, because AlertDialog creates its buttons
                // only when the dialog is built for display and getButton returns null before
                // that. The dialog is therefore already showing when it is returned.
                languageDialog.show();
                languageDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                languageDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());

                return languageDialog;
            }
            default:
                return null;
        }
    }

    private void onLanguageSelected(RadioGroup languageRadioGroup, DialogInterface dialog, int which) {
        languageRadioGroup.getCheckedRadioButtonId();

        // Asks the settings fragment held by the base activity to refresh after the user confirms.
        fragment.refresh();
    }

    @Override
    public final void setTitleRes(int userActionId) {
        // Only id 8008 does anything. It sends dialog_id 10 and type 1, the keys getDialogToShow
        // reads, so the dialog opens with the call setting title; other ids are ignored.
        switch (userActionId) {
            case 8008: {
                Bundle bundle = new Bundle();
                bundle.putInt("dialog_id", 10);
                bundle.putInt("KEY_DIALOG_TYPE_ITEM_SELECTED", 1);
                FragmentExtensionsKt.showFragment(this, bundle);
                break;
            }
        }
    }

}

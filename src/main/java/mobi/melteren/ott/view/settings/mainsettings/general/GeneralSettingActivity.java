/*
 * Runs the general settings screen: it supplies the title and a GeneralSettingsList fragment, and
 * setTitleRes routes row taps by type id. The stickers row opens sticker settings. The language
 * row requests dialog 10, which getDialogToShow builds as a three-option language picker.
 * Confirming the picker changes the application's resource locale, stores the locale key in
 * preferences, refreshes the main page and restarts the app, in that order.
 */
package mobi.melteren.ott.view.settings.mainsettings.general;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class GeneralSettingActivity extends BaseSettingsActivity implements ComponentFragment.DialogHostCallback {

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.setting_general_title);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new GeneralSettingsList();
    }

    @Override
    public final void setTitleRes(int typeId) {
        // These type ids match the ones GeneralSettingsList gives its rows; any id without a case,
        // such as the checkbox's 5003, does nothing here.
        switch (typeId) {
            case 1005: // stickers item
                ActivityNavigator.openStickerSettings(this);
                break;
            case 8013: // language item
                Bundle arguments = new Bundle();
                // The dialog id travels in the bundle and is read back by getDialogToShow, so it
                // must equal case 10 there.
                arguments.putInt("dialog_id", 10);
                FragmentExtensionsKt.showFragment(GeneralSettingActivity.this, arguments);
                break;
        }
    }


    @Override
    public Dialog getDialogToShow(Bundle arguments) {
        // Only id 10 builds a dialog; every other id returns null.
        switch (arguments.getInt("dialog_id")) {
            case 10: // language selection dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(GeneralSettingActivity.this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(ResourceUtils.getString(R.string.select_language));

                // The view is inflated with a null parent because the dialog supplies its
                // container through setView.
                View viewInflated = getLayoutInflater().inflate(R.layout.dialog_settings_language_selection, null);

                final RadioGroup radioGroup = (RadioGroup) viewInflated.findViewById(R.id.radioGroup);
                final RadioButton option1 = (RadioButton) viewInflated.findViewById(R.id.radioButton1);
                final RadioButton option2 = (RadioButton) viewInflated.findViewById(R.id.radioButton2);
                final RadioButton option3 = (RadioButton) viewInflated.findViewById(R.id.radioButton3);

                ViewUtils.tintCompoundButtons(UIThemeManager.getmInstance().getAccent_color(), new CompoundButton[]{option1, option2, option3});

                option1.setText(ResourceUtils.getString(R.string.english));
                option2.setText(ResourceUtils.getString(R.string.farsi));
                option3.setText(ResourceUtils.getString(R.string.arabic));


                // The preselection mirrors the stored language: "fa" checks the second button,
                // "ar" the third, and any other value, "en-us" included, the first.
                final String languager = AppPrefSetting.getInstance().getLanguage();
                switch (languager) {
                    case "fa":
                        option2.setChecked(true);
                        break;
                    case "ar":
                        option3.setChecked(true);
                        break;
                    default:
                        option1.setChecked(true);
                        break;
                }

                builder.setView(viewInflated);
                builder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null);
                builder.setPositiveButton(ResourceUtils.getString(R.string.select_cap), (dialog, which) -> {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // The key starts at "en-us", so it stays English if the checked id matches
                    // none of the three buttons.
                    String localeKey = "en-us";
                    switch (selectedId) {
                        case R.id.radioButton1:
                            localeKey = "en-us";
                            break;
                        case R.id.radioButton2:
                            localeKey = "fa";

                            break;
                        case R.id.radioButton3:
                            localeKey = "ar";

                            break;
                    }

                    // The resource configuration is changed first, then the key is saved with
                    // apply(), the main page is refreshed, and the restart comes last.
                    setLangToLocale(MyApplication.getInstance(), new Locale(localeKey));
                    AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.PrefKeys.KEY_SETTING_LANGUAGE", localeKey).apply();
                    MainPageManager.INSTANCE.refreshMainPage(GeneralSettingActivity.this);

                    ActivityNavigator.restartApp(this);

                });


                AlertDialog alertDialog = builder.create();

                // show() must come before getButton, because an AlertDialog creates its buttons
                // only when it is first shown; the tinting below relies on this order.
                alertDialog.show();


                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());


                return alertDialog;


            default:
                return null;
        }


    }


    /**
     * Sets the locale on the context's current Configuration and reapplies it with the existing
     * display metrics. Strings resolved afterwards through this Resources object then use the new
     * locale.
     */
    private void setLangToLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }


}

package mobi.melteren.ott.view.settings.mainsettings.appearance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.theme.events.ThemeAppliedEvent;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.mainsettings.changebackground.ChangeBackgroundConversationActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Host for the appearance list: a theme row applies its theme, the chat text size is picked in a
 * dialog, the chat background on its own screen.
 */
public class AppearanceSettingActivity extends BaseSettingsActivity implements ComponentFragment.DialogHostCallback {

    /** Chat text sizes offered, in sp. */
    static final int MIN_TEXT_SIZE = 12;
    static final int MAX_TEXT_SIZE = 24;

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.setting_appearance_title);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new AppearanceSettingsList();
    }

    @Override
    public final void setTitleRes(int typeId) {
        switch (typeId) {
            case 8014: // chat text size item
                Bundle arguments = new Bundle();
                arguments.putInt("dialog_id", 10);
                FragmentExtensionsKt.showFragment(this, arguments);
                break;
            case 1025: // chat background item
                startActivity(new Intent(this, ChangeBackgroundConversationActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            default: // a theme row: its theme is applied, and then shown (ThemeAppliedEvent)
                if (typeId >= AppearanceSettingsList.THEME_TYPE_ID) {
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    ((AppearanceSettingsList) fragment).applyTheme(typeId);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The theme picked was applied: the main page and this screen are shown again in its colours. */
    public void onEvent(ThemeAppliedEvent event) {
        EventBus.getDefault().unregister(this);
        runOnUiThread(() -> {
            MainPageManager.INSTANCE.refreshMainPage(this);
            ActivityNavigator.restartActivity(this);
        });
    }

    @Override
    public Dialog getDialogToShow(Bundle arguments) {
        switch (arguments.getInt("dialog_id")) {
            case 10: // chat text size dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(ResourceUtils.getString(R.string.chat_text_size));
                View viewInflated = getLayoutInflater().inflate(R.layout.dialog_settings_messages_text_size_selection, null);
                final NumberPicker picker = viewInflated.findViewById(R.id.numberPicker);
                picker.setMinValue(MIN_TEXT_SIZE);
                picker.setMaxValue(MAX_TEXT_SIZE);
                picker.setValue(AppPrefSetting.getInstance().getChatTextSize());
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                builder.setView(viewInflated);
                builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
                builder.setPositiveButton(ResourceUtils.getString(R.string.set_cap), (dialog, which) -> {
                    AppPrefSetting.getInstance().preferences.edit().putInt("mobi.melteren.ott.model.pref.KEY_CHAT_TEXT_SIZE", picker.getValue()).apply();
                    fragment.refresh();
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                return alertDialog;
            default:
                return null;
        }
    }
}

/*
 * Runs the local passcode settings screen and handles its row taps. The auto-lock row requests
 * dialog 10, which getDialogToShow builds as a NumberPicker of lock times. The change-passcode row
 * opens PassCodeActivity, but only when a passcode is stored. Choosing a time writes its enum
 * index to preferences and refreshes the fragment, so the row shows the new label.
 */
package mobi.melteren.ott.view.settings.mainsettings.localpasscode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class LocalPassCodeSettingsListActivity extends BaseSettingsActivity implements ComponentFragment.DialogHostCallback {
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.local_pass_code);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new LocalPassCodeSettingsList();
    }


    @Override
    public final void setTitleRes(int typeId) {
        switch (typeId) {
            case 8005: // auto lock if away item
                Bundle arguments = new Bundle();
                arguments.putInt("dialog_id", 10);
                FragmentExtensionsKt.showFragment(this, arguments);

                break;
            case 1019: // change pass code item
                // An empty stored passcode means none is set, so the tap does nothing.
                if (!AppPrefSetting.getInstance().getPassCode().isEmpty()) {
                    startActivity(PassCodeActivity.createIntent(LocalPassCodeSettingsListActivity.this, false, true, true));
                }
                break;
        }
    }


    @Override
    public Dialog getDialogToShow(Bundle arguments) {
        switch (arguments.getInt("dialog_id")) {
            case 10: // auto lock time dialog

                // A one-element array lets the listener lambda record the picked position. It
                // starts at 0, which holds the current time, so pressing Set without scrolling
                // keeps the current value.
                final int[] selectedValue = new int[1];
                AlertDialog.Builder builder = new AlertDialog.Builder(LocalPassCodeSettingsListActivity.this, R.style.AppCompatAlertDialogStyle);

                View viewInflated = getLayoutInflater().inflate(R.layout.dialog_settings_messages_text_size_selection, null);
                final NumberPicker picker = (NumberPicker) viewInflated.findViewById(R.id.numberPicker);

                String[] data = new String[PassCodeLockTime.values().length];


                // the current value comes first, followed by the rest in enum order
                int current = AppPrefSetting.getInstance().getAutoLockIfAwayIndex();
                data[0] = ResourceUtils.getString(PassCodeLockTime.values()[current].mStringId);
                int index = 0;
                // The labels are rotated so that position 0 is the current time. With current = 2
                // the order is one_min, five_min, fifteen_min (indexes 2 to 4), then five_hour,
                // immediately (indexes 0 and 1).
                for (int i = current; i < PassCodeLockTime.values().length; i++) {
                    data[index++] = ResourceUtils.getString(PassCodeLockTime.values()[i].mStringId);
                }
                for (int i = 0; i < current; i++) {
                    data[index++] = ResourceUtils.getString(PassCodeLockTime.values()[i].mStringId);
                }


                picker.setMinValue(0);
                picker.setMaxValue(data.length - 1);
                picker.setDisplayedValues(data);
                final String[] finalData = data;

                // FOCUS_BLOCK_DESCENDANTS stops the picker's inner text field from taking focus,
                // so values are chosen by scrolling rather than typing.
                picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                picker.setOnValueChangedListener((picker1, oldVal, newVal) -> selectedValue[0] = newVal);

                builder.setView(viewInflated);
                builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
                builder.setPositiveButton(ResourceUtils.getString(R.string.set_cap), (dialog, which) -> {
                    // Because the positions are rotated, the picked position is not the enum
                    // index. The label is mapped back by comparing it with each enum's string, and
                    // the first match wins.
                    String selectedTime = finalData[selectedValue[0]];
                    int currentIndex = 0;
                    while (currentIndex < PassCodeLockTime.values().length
                            && !ResourceUtils.getString(PassCodeLockTime.values()[currentIndex].mStringId).equals(selectedTime)) {
                        currentIndex++;
                    }
                    // The index is saved with apply(), then the fragment is refreshed so setItems
                    // rereads it and updates the row label.
                    AppPrefSetting.getInstance().preferences.edit().putInt("mobi.melteren.ott.model.pref.KEY_AUTO_LOCK_IF_AWAY_ENUM", currentIndex).apply();
                    fragment.refresh();
                });


                AlertDialog alertDialog = builder.create();

                alertDialog.show();

                // The buttons are tinted only after show(), because that is when the dialog
                // creates them.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());

                return alertDialog;
            default:
                return null;
        }
    }


}

/*
 * Runs the settings screen for automatic media downloads, where a dialog picks which media types
 * download on each network type. The adapter supplies the list rows. handleDialogRequest maps an
 * incoming request id to one of three show methods. Each show method puts a dialog id under
 * "dialog_id" and passes the Bundle to openDialog. createDialog switches on that same key, so the
 * ids written by the show methods must match its cases. The mobile and Wi-Fi dialogs load four
 * checkboxes from the MediaDownloadPreferences singleton, write all four back on confirm, and then
 * refresh the list.
 */
package mobi.melteren.ott.view.settings.mainsettings.automaticdownload;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import mobi.melteren.ott.R;
import mobi.melteren.ott.data.preferences.MediaDownloadPreferences;
import mobi.melteren.ott.view.components.dialogs.DialogContracts;
import mobi.melteren.ott.view.settings.SettingsAdapter;
import mobi.melteren.ott.view.settings.SettingsBaseActivity;

public class AutomaticMediaDownloadSettingsListActivity extends SettingsBaseActivity implements DialogContracts.DialogCallbacks {
    @Override
    protected String getScreenTitle() {
        return getString(R.string.automatic_media_download);
    }

    @Override
    protected SettingsAdapter createListAdapter() {
        return new AutomaticMediaDownloadSettingsAdapter();
    }

    /**
     * Puts dialog id 10, which createDialog builds as the mobile-data dialog; the dialog itself is
     * not built here.
     */
    private void showMobileDataDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_id", 10);
        openDialog(bundle);
    }

    /**
     * Puts dialog id 11, which createDialog builds as the Wi-Fi dialog.
     */
    private void showWifiDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_id", 11);
        openDialog(bundle);
    }

    /**
     * Puts dialog id 12, which createDialog builds as the roaming dialog.
     */
    private void showRoamingDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_id", 12);
        openDialog(bundle);
    }


    /**
     * Builds one dialog for the id in the Bundle. An id with no matching case leaves dialog null,
     * and that null is returned. Every call inflates a fresh view, so a new mobile or Wi-Fi dialog
     * shows the stored preferences, not the checkbox state of an earlier dialog that was
     * cancelled.
     */
    @Override
    public Dialog createDialog(Bundle bundle) {
        Dialog dialog = null;
        switch (bundle.getInt("dialog_id")) {
            case 10:
                AlertDialog.Builder builderMobile = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builderMobile.setTitle(getString(R.string.when_using_mobile_data));
                // The view is inflated with no parent, so it is not attached anywhere until
                // setView places it inside the dialog.
                View viewMobile = getLayoutInflater().inflate(R.layout.dialog_settings_network_media_selection, null);
                // checkBox1 to checkBox4 mean photo, video, gif and file, in that order. The
                // labels, the preference reads and the click listener all use this same mapping,
                // so reordering the layout would swap the settings.
                final CheckBox photoCheckBoxMobile = (CheckBox) viewMobile.findViewById(R.id.checkBox1);
                final CheckBox videoCheckBoxMobile = (CheckBox) viewMobile.findViewById(R.id.checkBox2);
                final CheckBox gifCheckBoxMobile = (CheckBox) viewMobile.findViewById(R.id.checkBox3);
                final CheckBox fileCheckBoxMobile = (CheckBox) viewMobile.findViewById(R.id.checkBox4);
                photoCheckBoxMobile.setText(getString(R.string.action_photo));
                videoCheckBoxMobile.setText(getString(R.string.action_video));
                gifCheckBoxMobile.setText(getString(R.string.action_gif));
                fileCheckBoxMobile.setText(getString(R.string.action_file));
                // Reads the four stored mobile flags so the dialog opens showing the current
                // state; for example, photo on and video off gives a checked first box and an
                // unchecked second box.
                boolean photoMobileDataSettingValue = MediaDownloadPreferences.getInstance().isMobilePhotoAutoDownloadEnabled();
                boolean videoMobileDataSettingValue = MediaDownloadPreferences.getInstance().isMobileVideoAutoDownloadEnabled();
                boolean gifMobileDataSettingValue = MediaDownloadPreferences.getInstance().isMobileGifAutoDownloadEnabled();
                boolean fileMobileDataSettingValue = MediaDownloadPreferences.getInstance().isMobileFileAutoDownloadEnabled();
                photoCheckBoxMobile.setChecked(photoMobileDataSettingValue);
                videoCheckBoxMobile.setChecked(videoMobileDataSettingValue);
                gifCheckBoxMobile.setChecked(gifMobileDataSettingValue);
                fileCheckBoxMobile.setChecked(fileMobileDataSettingValue);

                builderMobile.setView(viewMobile);
                // A null listener makes Cancel only dismiss the dialog, so checkbox changes made
                // before cancelling are never written.
                builderMobile.setNegativeButton(getString(R.string.cancel), null);
                // On confirm, all four flags are written, including unchanged ones. The checkboxes
                // are final so this anonymous listener can read their state when the button is
                // pressed.
                builderMobile.setPositiveButton(getString(R.string.select_cap), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MediaDownloadPreferences.getInstance().setMobilePhotoAutoDownloadEnabled(photoCheckBoxMobile.isChecked());
                        MediaDownloadPreferences.getInstance().setMobileVideoAutoDownloadEnabled(videoCheckBoxMobile.isChecked());
                        MediaDownloadPreferences.getInstance().setMobileGifAutoDownloadEnabled(gifCheckBoxMobile.isChecked());
                        MediaDownloadPreferences.getInstance().setMobileFileAutoDownloadEnabled(fileCheckBoxMobile.isChecked());
                        // The qualified this is needed inside the anonymous listener. refreshList
                        // runs after all four writes so the rows read the new values.
                        AutomaticMediaDownloadSettingsListActivity.this.refreshList();
                    }
                });
                dialog = builderMobile.create();
                break;

            // Mirrors the mobile case using the Wifi getters and setters, with the same layout and
            // checkbox mapping.
            case 11:
                AlertDialog.Builder builderWifi = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builderWifi.setTitle(getString(R.string.when_using_wifi));
                View viewWifi = getLayoutInflater().inflate(R.layout.dialog_settings_network_media_selection, null);
                final CheckBox photoCheckBoxWifi = (CheckBox) viewWifi.findViewById(R.id.checkBox1);
                final CheckBox videoCheckBoxWifi = (CheckBox) viewWifi.findViewById(R.id.checkBox2);
                final CheckBox gifCheckBoxWifi = (CheckBox) viewWifi.findViewById(R.id.checkBox3);
                final CheckBox fileCheckBoxWifi = (CheckBox) viewWifi.findViewById(R.id.checkBox4);
                photoCheckBoxWifi.setText(getString(R.string.action_photo));
                videoCheckBoxWifi.setText(getString(R.string.action_video));
                gifCheckBoxWifi.setText(getString(R.string.action_gif));
                fileCheckBoxWifi.setText(getString(R.string.action_file));
                boolean photoWifiDataSettingValue = MediaDownloadPreferences.getInstance().isWifiPhotoAutoDownloadEnabled();
                boolean videoWifiDataSettingValue = MediaDownloadPreferences.getInstance().isWifiVideoAutoDownloadEnabled();
                boolean gifWifiDataSettingValue = MediaDownloadPreferences.getInstance().isWifiGifAutoDownloadEnabled();
                boolean fileWifiDataSettingValue = MediaDownloadPreferences.getInstance().isWifiFileAutoDownloadEnabled();
                photoCheckBoxWifi.setChecked(photoWifiDataSettingValue);
                videoCheckBoxWifi.setChecked(videoWifiDataSettingValue);
                gifCheckBoxWifi.setChecked(gifWifiDataSettingValue);
                fileCheckBoxWifi.setChecked(fileWifiDataSettingValue);

                builderWifi.setView(viewWifi);
                builderWifi.setNegativeButton(getString(R.string.cancel_cap), null);
                builderWifi.setPositiveButton(getString(R.string.select_cap), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MediaDownloadPreferences.getInstance().setWifiPhotoAutoDownloadEnabled(photoCheckBoxWifi.isChecked());
                        MediaDownloadPreferences.getInstance().setWifiVideoAutoDownloadEnabled(videoCheckBoxWifi.isChecked());
                        MediaDownloadPreferences.getInstance().setWifiGifAutoDownloadEnabled(gifCheckBoxWifi.isChecked());
                        MediaDownloadPreferences.getInstance().setWifiFileAutoDownloadEnabled(fileCheckBoxWifi.isChecked());
                        AutomaticMediaDownloadSettingsListActivity.this.refreshList();
                    }
                });
                dialog = builderWifi.create();
                break;
            // Builds the roaming dialog from the same four-checkbox layout and labels as the other
            // two cases.
            case 12:
                AlertDialog.Builder builderRoaming = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builderRoaming.setTitle(getString(R.string.when_using_roaming));
                View viewRoaming = getLayoutInflater().inflate(R.layout.dialog_settings_network_media_selection, null);
                final CheckBox photoCheckBoxRoaming = (CheckBox) viewRoaming.findViewById(R.id.checkBox1);
                final CheckBox videoCheckBoxRoaming = (CheckBox) viewRoaming.findViewById(R.id.checkBox2);
                final CheckBox gifCheckBoxRoaming = (CheckBox) viewRoaming.findViewById(R.id.checkBox3);
                final CheckBox fileCheckBoxRoaming = (CheckBox) viewRoaming.findViewById(R.id.checkBox4);
                photoCheckBoxRoaming.setText(getString(R.string.action_photo));
                videoCheckBoxRoaming.setText(getString(R.string.action_video));
                gifCheckBoxRoaming.setText(getString(R.string.action_gif));
                fileCheckBoxRoaming.setText(getString(R.string.action_file));

                builderRoaming.setView(viewRoaming);
                builderRoaming.setNegativeButton(getString(R.string.cancel_cap), null);
                builderRoaming.setPositiveButton(getString(R.string.select_cap), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                    }
                });
                dialog = builderRoaming.create();
                break;
        }
        // null when the id matched none of 10, 11 or 12.
        return dialog;
    }


    /**
     * Routes request 2002 to the mobile dialog, 2003 to the Wi-Fi dialog and 2004 to the roaming
     * dialog; any other id is ignored.
     */
    @Override
    public void handleDialogRequest(int requestId) {
        switch (requestId) {
            case 2002:
                showMobileDataDialog();
                break;
            case 2003:
                showWifiDialog();
                break;
            case 2004:
                showRoamingDialog();
                break;
        }
    }

    @Override
    public void onSettingChanged(int resourceId, boolean value) {

    }
}

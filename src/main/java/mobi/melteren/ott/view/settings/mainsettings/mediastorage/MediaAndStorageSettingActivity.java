/*
 * Builds the media and storage settings screen: it supplies the title and the list fragment, turns
 * taps on list entries into navigation or dialog requests, and builds the per-network media
 * selection dialogs. setTitleRes maps an entry id to an action. Ids 2002, 2003 and 2004 put a
 * dialog_id of 10, 11 or 12 in a Bundle and pass it to showFragment, and getDialogToShow reads
 * that same key to choose which dialog to build. The mobile-data and Wi-Fi dialogs read and write
 * the eight AppPrefSetting flags that MediaStorageSettingsListProvider turns into row summaries,
 * so after saving they refresh the fragment.
 */
package mobi.melteren.ott.view.settings.mainsettings.mediastorage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.mainsettings.messages.cachesetting.CacheSettingsListActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class MediaAndStorageSettingActivity extends BaseSettingsActivity implements ComponentFragment.DialogHostCallback {

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.setting_media_storage_title);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new MediaStorageSettingsListProvider();
    }

    /**
     * Returns the dialog for the request's dialog_id, or null when the id is not 10, 11 or 12.
     * Each built dialog is already shown when it is returned, because its button colours can only
     * be set after showing.
     */
    @Override
    public Dialog getDialogToShow(Bundle args) {
        // Bundle.getInt returns 0 when dialog_id is absent, so a Bundle without the key falls
        // through to the null return.
        switch (args.getInt("dialog_id")) {
            case 10:
                AlertDialog.Builder mobileDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                mobileDialogBuilder.setTitle(ResourceUtils.getString(R.string.when_using_mobile_data));

                // The layout is inflated with a null parent because AlertDialog attaches it
                // through setView. The boxes are picked by id, so checkBox1 to checkBox4 mean
                // photo, video, GIF and file here, whatever order the layout places them in.
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_settings_network_media_selection, null);
                CheckBox photo = dialogView.findViewById(R.id.checkBox1);
                CheckBox video = dialogView.findViewById(R.id.checkBox2);
                CheckBox gif = dialogView.findViewById(R.id.checkBox3);
                CheckBox file = dialogView.findViewById(R.id.checkBox4);

                // Tints the four boxes with the theme accent colour, the same colour given to the
                // button text after show().
                ViewUtils.tintCompoundButtons(UIThemeManager.getmInstance().getAccent_color(), new CompoundButton[]{photo, video, gif, file});

                photo.setText(ResourceUtils.getString(R.string.action_photo));
                video.setText(ResourceUtils.getString(R.string.action_video));
                gif.setText(ResourceUtils.getString(R.string.action_gif));
                file.setText(ResourceUtils.getString(R.string.action_file));

                // The boxes start from the stored mobile-data flags, so reopening the dialog shows
                // what was last saved rather than any earlier unsaved ticks.
                boolean mobilePhoto = AppPrefSetting.getInstance().isMobilePhotoEnabled();
                boolean mobileVideo = AppPrefSetting.getInstance().isMobileVideoEnabled();
                boolean mobileGif = AppPrefSetting.getInstance().isMobileGifEnabled();
                boolean mobileFile = AppPrefSetting.getInstance().isMobileFileEnabled();

                photo.setChecked(mobilePhoto);
                video.setChecked(mobileVideo);
                gif.setChecked(mobileGif);
                file.setChecked(mobileFile);

                mobileDialogBuilder.setView(dialogView);
                // A null listener makes Cancel only dismiss the dialog, leaving every stored flag
                // as it was.
                mobileDialogBuilder.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
                // The listener reads the checkboxes captured from this inflated view only when
                // Select is pressed. Toggling boxes alone writes nothing to storage.
                mobileDialogBuilder.setPositiveButton(ResourceUtils.getString(R.string.select_cap), (dialogInterface, i) -> {
                    AppPrefSetting.getInstance().setMobilePhotoEnabled(photo.isChecked());
                    AppPrefSetting.getInstance().setMobileVideoEnabled(video.isChecked());
                    AppPrefSetting.getInstance().setMobileGifEnabled(gif.isChecked());
                    AppPrefSetting.getInstance().setMobileFileEnabled(file.isChecked());

                    // Asks the list fragment to refresh so its rows, which are built from these
                    // flags, can show the new choice.
                    fragment.refresh();
                });
                AlertDialog dialog = mobileDialogBuilder.create();
                // show() must come before getButton, since an AlertDialog creates its button views
                // when first shown; looking them up earlier would give null.
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());

                return dialog;

            // Same flow as the mobile-data dialog, but it reads and writes the four Wi-Fi flags
            // instead.
            case 11:
                AlertDialog.Builder wifiDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                wifiDialogBuilder.setTitle(ResourceUtils.getString(R.string.when_using_wifi));

                View wifiDialogView = getLayoutInflater().inflate(R.layout.dialog_settings_network_media_selection, null);
                CheckBox wifiPhoto = wifiDialogView.findViewById(R.id.checkBox1);
                CheckBox wifiVideo = wifiDialogView.findViewById(R.id.checkBox2);
                CheckBox wifiGif = wifiDialogView.findViewById(R.id.checkBox3);
                CheckBox wifiFile = wifiDialogView.findViewById(R.id.checkBox4);

                ViewUtils.tintCompoundButtons(UIThemeManager.getmInstance().getAccent_color(), new CompoundButton[]{wifiPhoto, wifiVideo, wifiGif, wifiFile});

                wifiPhoto.setText(ResourceUtils.getString(R.string.action_photo));
                wifiVideo.setText(ResourceUtils.getString(R.string.action_video));
                wifiGif.setText(ResourceUtils.getString(R.string.action_gif));
                wifiFile.setText(ResourceUtils.getString(R.string.action_file));

                boolean wPhoto = AppPrefSetting.getInstance().isWifiPhotoEnabled();
                boolean wVideo = AppPrefSetting.getInstance().isWifiVideoEnabled();
                boolean wGif = AppPrefSetting.getInstance().isWifiGifEnabled();
                boolean wFile = AppPrefSetting.getInstance().isWifiFileEnabled();

                wifiPhoto.setChecked(wPhoto);
                wifiVideo.setChecked(wVideo);
                wifiGif.setChecked(wGif);
                wifiFile.setChecked(wFile);
                wifiDialogBuilder.setView(wifiDialogView);
                wifiDialogBuilder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null);
                wifiDialogBuilder.setPositiveButton(ResourceUtils.getString(R.string.select_cap), (dialogInterface, i) -> {
                    AppPrefSetting.getInstance().setWifiPhotoEnabled(wifiPhoto.isChecked());
                    AppPrefSetting.getInstance().setWifiVideoEnabled(wifiVideo.isChecked());
                    AppPrefSetting.getInstance().setWifiGifEnabled(wifiGif.isChecked());
                    AppPrefSetting.getInstance().setWifiFileEnabled(wifiFile.isChecked());

                    fragment.refresh();
                });
                AlertDialog wifiDialog = wifiDialogBuilder.create();
                wifiDialog.show();
                wifiDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                wifiDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                return wifiDialog;


            // Uses the same shared layout and labels as the other two dialogs, titled for roaming.
            case 12:
                AlertDialog.Builder roamingDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                roamingDialogBuilder.setTitle(ResourceUtils.getString(R.string.when_using_roaming));

                View roamingDialogView = getLayoutInflater().inflate(R.layout.dialog_settings_network_media_selection, null);
                CheckBox roamingPhoto = roamingDialogView.findViewById(R.id.checkBox1);
                CheckBox roamingVideo = roamingDialogView.findViewById(R.id.checkBox2);
                CheckBox roamingGif = roamingDialogView.findViewById(R.id.checkBox3);
                CheckBox roamingFile =roamingDialogView.findViewById(R.id.checkBox4);

                ViewUtils.tintCompoundButtons(UIThemeManager.getmInstance().getAccent_color(), new CompoundButton[]{roamingPhoto, roamingVideo, roamingGif, roamingFile});

                roamingPhoto.setText(ResourceUtils.getString(R.string.action_photo));
                roamingVideo.setText(ResourceUtils.getString(R.string.action_video));
                roamingGif.setText(ResourceUtils.getString(R.string.action_gif));
                roamingFile.setText(ResourceUtils.getString(R.string.action_file));

                roamingDialogBuilder.setView(roamingDialogView);
                roamingDialogBuilder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null);
                roamingDialogBuilder.setPositiveButton(ResourceUtils.getString(R.string.select_cap), (dialogInterface, i) -> {

                });
                AlertDialog roamingDialog = roamingDialogBuilder.create();
                roamingDialog.show();
                roamingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                roamingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().getAccent_color());
                return roamingDialog;


        }
        // Reached for any dialog_id other than 10, 11 or 12, including a Bundle that has no
        // dialog_id.
        return null;
    }

    /**
     * Acts on a list entry id rather than a title resource. The ids 1011, 2002 and 2003 match the
     * ids MediaStorageSettingsListProvider gives its cache, mobile-data and Wi-Fi rows.
     */
    @Override
    public final void setTitleRes(final int position) {
        switch (position) {
            // Opens the cache settings screen, then asks ActivityNavigator to apply its transition
            // to this launch.
            case 1011:
                Intent intent = new Intent(MediaAndStorageSettingActivity.this, CacheSettingsListActivity.class);
                startActivity(intent);
                ActivityNavigator.applyTransition(MediaAndStorageSettingActivity.this, true);
                break;

            // The Bundle carries only dialog_id. getDialogToShow switches on the same key, so the
            // values 10, 11 and 12 here and its cases must stay in step.
            case 2002:
                Bundle mobileDialog = new Bundle();
                mobileDialog.putInt("dialog_id", 10);
                FragmentExtensionsKt.showFragment(this, mobileDialog);
                break;

            case 2003:
                Bundle wifiDialog = new Bundle();
                wifiDialog.putInt("dialog_id", 11);
                FragmentExtensionsKt.showFragment(this, wifiDialog);
                break;

            case 2004:
                Bundle roamingDialog = new Bundle();
                roamingDialog.putInt("dialog_id", 12);
                FragmentExtensionsKt.showFragment(this, roamingDialog);
                break;

            // Any other id is ignored.
            default:
                return;
        }
    }
}

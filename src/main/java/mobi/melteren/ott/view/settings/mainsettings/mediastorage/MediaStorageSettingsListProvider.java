/*
 * Builds the media and storage settings rows from AppPrefSetting and writes checkbox changes back
 * to it. setItems reads the save-to-gallery, GIF autoplay and eight per-network media flags, joins
 * each network's enabled types into a comma-separated summary, and derives the automatic download
 * checkbox from whether any of the eight is set. onBooleanSettingChanged writes the preference
 * that matches a checkbox id. The automatic download toggle rewrites the eight flags and calls
 * refresh so the derived rows are rebuilt. Rows 1011, 2002 and 2003 are acted on by
 * MediaAndStorageSettingActivity.setTitleRes, which opens the cache screen or a per-network
 * dialog.
 */
package mobi.melteren.ott.view.settings.mainsettings.mediastorage;

import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.location.constants.UrlScheme;
import mobi.melteren.ott.logic.jobs.sync.ClearCacheJob;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.AccountItem;
import mobi.melteren.ott.view.settings.items.CheckBoxItem;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class MediaStorageSettingsListProvider extends BaseSettingsFragment {

    /**
     * Clears and refills the whole list on each call, so it can run again to rebuild the rows
     * after a change.
     */
    @Override
    public final void setItems(List<ListItem> listItems) {

        boolean isAutoPlayGifsEnable = AppPrefSetting.getInstance().isAutoPlayGifs();

        boolean isSaveToGalleryEnable = AppPrefSetting.getInstance().isSaveToGallery();

        boolean isMobilePhotoEnable = AppPrefSetting.getInstance().isMobilePhotoEnabled();

        boolean isMobileVideoEnable = AppPrefSetting.getInstance().isMobileVideoEnabled();

        boolean isMobileGifEnable = AppPrefSetting.getInstance().isMobileGifEnabled();

        boolean isMobileFileEnable = AppPrefSetting.getInstance().isMobileFileEnabled();

        // A separator is added before a type only when some earlier type in photo, video, GIF,
        // file order is enabled, so there is never a leading or doubled comma. For example, with
        // only video and GIF on, the result is the video label, then ", ", then the GIF label.
        String mobileDataSummary = "";
        if (isMobilePhotoEnable)
            mobileDataSummary += ResourceUtils.getString(R.string.action_photo);
        if (isMobilePhotoEnable && isMobileVideoEnable)
            mobileDataSummary += ", ";
        if (isMobileVideoEnable)
            mobileDataSummary += ResourceUtils.getString(R.string.action_video);
        if ((isMobilePhotoEnable || isMobileVideoEnable) && isMobileGifEnable)
            mobileDataSummary += ", ";
        if (isMobileGifEnable)
            mobileDataSummary += ResourceUtils.getString(R.string.action_gif);
        if ((isMobilePhotoEnable || isMobileVideoEnable || isMobileGifEnable) && isMobileFileEnable)
            mobileDataSummary += ", ";
        if (isMobileFileEnable)
            mobileDataSummary += ResourceUtils.getString(R.string.action_file);


        // With all four mobile flags off, the summary falls back to the no_media text instead of
        // staying blank.
        if (mobileDataSummary.isEmpty())
            mobileDataSummary = ResourceUtils.getString(R.string.no_media);

        boolean isWifiPhotoEnable = AppPrefSetting.getInstance().isWifiPhotoEnabled();

        boolean isWifiVideoEnable = AppPrefSetting.getInstance().isWifiVideoEnabled();

        boolean isWifiGifEnable = AppPrefSetting.getInstance().isWifiGifEnabled();

        boolean isWifiFileEnable = AppPrefSetting.getInstance().isWifiFileEnabled();

        // Uses the same joining rule as the mobile summary, applied to the Wi-Fi flags.
        String wifiSummary = "";
        if (isWifiPhotoEnable)
            wifiSummary += ResourceUtils.getString(R.string.action_photo);

        if (isWifiPhotoEnable && isWifiVideoEnable)
            wifiSummary += ", ";

        if (isWifiVideoEnable)
            wifiSummary += ResourceUtils.getString(R.string.action_video);

        if ((isWifiPhotoEnable || isWifiVideoEnable) && isWifiGifEnable)
            wifiSummary += ", ";

        if (isWifiGifEnable)
            wifiSummary += ResourceUtils.getString(R.string.action_gif);

        if ((isWifiPhotoEnable || isWifiVideoEnable || isWifiGifEnable) && isWifiFileEnable)
            wifiSummary += ", ";

        if (isWifiFileEnable)
            wifiSummary += ResourceUtils.getString(R.string.action_file);

        if (wifiSummary.isEmpty())
            wifiSummary = ResourceUtils.getString(R.string.no_media);

        // The automatic download checkbox has no stored flag of its own; it is ticked when any of
        // the eight per-network flags is on.
        boolean automaticMediaDownloadEnable = (isMobilePhotoEnable || isMobileVideoEnable || isMobileGifEnable || isMobileFileEnable) || isWifiPhotoEnable || isWifiVideoEnable || isWifiGifEnable || isWifiFileEnable;

        listItems.clear();

        // The ids 1011, 4001, 4007, 4006, 2002 and 2003 are the values that setTitleRes and
        // onBooleanSettingChanged switch on. The final argument counts from 0 to 5 in row order.
        listItems.add(new MenuEntryItem(ResourceUtils.getString(R.string.cache_settings), 1011,0));
        listItems.add(new CheckBoxItem(ResourceUtils.getString(R.string.save_to_gallery), isSaveToGalleryEnable, 4001,1));
        listItems.add(new CheckBoxItem(ResourceUtils.getString(R.string.autoplay_gifs),isAutoPlayGifsEnable, 4007,2));
        listItems.add(new CheckBoxItem(ResourceUtils.getString(R.string.automatic_media_download),automaticMediaDownloadEnable,4006,3));

        // The two per-network rows are listed only while at least one flag is on, so turning every
        // type off in both dialogs hides them.
        if (automaticMediaDownloadEnable) {
            listItems.add(new AccountItem(ResourceUtils.getString(R.string.when_using_mobile_data), mobileDataSummary, 2002,4));
            listItems.add(new AccountItem(ResourceUtils.getString(R.string.when_using_wifi), wifiSummary, 2003, 5));
        }
    }

    @Override
    public final void onBooleanSettingChanged(final int id, final boolean value) {
        switch (id) {
            case 4001:
                AppPrefSetting.getInstance().preferences.edit()
                        .putBoolean("mobi.melteren.ott.model.pref.KEY_IS_DEFAULT_SAVE_TO_GALLERY", value).apply();
                // Changing save-to-gallery also queues a ClearCacheJob through the application
                // instance.
                ClearCacheJob clearCacheJob = new ClearCacheJob();
                MyApplication.getInstance().addJob(clearCacheJob);
                break;

            case 4006:

                // Unticking clears all eight flags, so after refresh the per-network rows are
                // hidden.
                if (!value) {
                    AppPrefSetting.getInstance().setMobilePhotoEnabled(false);
                    AppPrefSetting.getInstance().setMobileVideoEnabled(false);
                    AppPrefSetting.getInstance().setMobileGifEnabled(false);
                    AppPrefSetting.getInstance().setMobileFileEnabled(false);

                    AppPrefSetting.getInstance().setWifiPhotoEnabled(false);
                    AppPrefSetting.getInstance().setWifiVideoEnabled(false);
                    AppPrefSetting.getInstance().setWifiGifEnabled(false);
                    AppPrefSetting.getInstance().setWifiFileEnabled(false);
                } else {
                    // Ticking must set at least one flag, because the checkbox state is derived
                    // from the flags: with none set, the refresh would show it unticked again.
                    // Photo is enabled for both mobile data and Wi-Fi.
                    AppPrefSetting.getInstance().setMobilePhotoEnabled(true);
                    AppPrefSetting.getInstance().setWifiPhotoEnabled(true);
                }
                // Rebuilds the rows so the derived checkbox, the summaries and the per-network
                // rows match the flags just written.
                refresh();
                break;

            case 4007:
                AppPrefSetting.getInstance().preferences.edit()
                        .putBoolean("mobi.melteren.ott.model.pref.KEY_IS_AUTO_PALY_GIFS", value).apply();
                break;

            case 5001:
                AppPrefSetting appPrefSetting = AppPrefSetting.getInstance();
                // true selects UrlScheme.HTTPS and false selects UrlScheme.HTTP before the value
                // is stored.
                int scheme = value ? UrlScheme.HTTPS : UrlScheme.HTTP;
                // the mode is stored zero-based
                appPrefSetting.preferences.edit()
                        .putInt("mobi.melteren.ott.model.pref.KEY_FILE_SECURE_MODE", scheme - 1).apply();
                break;

            default:
                break;
        }
    }
}

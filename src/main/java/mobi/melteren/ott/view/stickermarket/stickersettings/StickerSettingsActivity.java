package mobi.melteren.ott.view.stickermarket.stickersettings;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.CheckBoxItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * The sticker settings from the general settings: one switch per downloaded sticker package,
 * on while the package is shown in the sticker panel.
 */
public class StickerSettingsActivity extends BaseSettingsActivity {

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.stickers);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new StickerSettingsList();
    }

    @Override
    public final void setTitleRes(int typeId) {
    }

    public static final class StickerSettingsList extends BaseSettingsFragment {
        /** Row types start here; a row's package is at its type minus this in packages. */
        private static final int FIRST_ROW_TYPE = 4001;
        private List<StickerDetails> packages = new ArrayList<>();

        @Override
        protected void setItems(List<ListItem> items) {
            packages = StickerPackageHelper.getDao().getPackagesByState(StickerPackageState.READY);
            items.clear();
            for (int i = 0; i < packages.size(); i++) {
                items.add(new CheckBoxItem(packages.get(i).name, !packages.get(i).isHidden, FIRST_ROW_TYPE + i, i));
            }
        }

        @Override
        public void onBooleanSettingChanged(int typeId, boolean newValue) {
            StickerPackageHelper.updateHidden(packages.get(typeId - FIRST_ROW_TYPE).packageId, !newValue);
        }
    }
}

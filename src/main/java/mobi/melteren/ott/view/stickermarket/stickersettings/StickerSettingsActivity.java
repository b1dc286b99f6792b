package mobi.melteren.ott.view.stickermarket.stickersettings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.melteren.componentsutils.ui.ActivityUi;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.provider.sticker.StickerPackageItem;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.components.list.BaseRecyclerAdapter;
import mobi.melteren.ott.view.stickermarket.stickersettings.holders.StickerSettingViewHolder;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * The sticker settings, from the general settings and the sticker panel's empty page: one row per
 * downloaded sticker package, checked while the package is shown in the sticker panel.
 */
public class StickerSettingsActivity extends BaseActivity implements StickerSettingsListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        UIThemeManager theme = UIThemeManager.getmInstance();
        setToolbarColors(theme.getPrimary_color(), theme.getText_primary_new_design_color());
        setupToolbar();

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        StickerSettingsAdapter adapter = new StickerSettingsAdapter(this);
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.container_frame)).addView(list);
        // Hidden packages stay listed, unchecked, so they can be shown again.
        StickerPackageHelper.getDao().getPackagesLiveDataByState(StickerPackageState.READY).observe(this, adapter::setItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityUi.setActionBarTitle(this, ResourceUtils.getString(R.string.stickers));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStickerChecked(StickerPackageItem item) {
        StickerPackageHelper.updateHidden(item.stickerPackage.packageId, false);
    }

    @Override
    public void onStickerUnchecked(StickerPackageItem item) {
        StickerPackageHelper.updateHidden(item.stickerPackage.packageId, true);
    }

    static final class StickerSettingsAdapter extends BaseRecyclerAdapter {
        StickerSettingsAdapter(StickerSettingsActivity activity) {
            super(activity);
        }

        void setItems(List<StickerPackageItem> packages) {
            items.clear();
            items.addAll(packages);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerSettingViewHolder(activity, viewType, null, parent, (StickerSettingsListener) activity);
        }
    }
}

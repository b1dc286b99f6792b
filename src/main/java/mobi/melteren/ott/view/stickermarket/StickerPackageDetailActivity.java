package mobi.melteren.ott.view.stickermarket;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.utils.ImageUrlUtils;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.sticker.download.DownloadStickerPackJob;
import mobi.melteren.ott.logic.jobs.sticker.download.FetchPackageDetailJob;
import mobi.melteren.ott.logic.jobs.sticker.events.PackageDetailEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.PackageDetailFailedEvent;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/**
 * A package of the sticker market: its details from the store, and Add, which downloads it into
 * the sticker panel and the sticker settings (DownloadStickerPackJob).
 */
public class StickerPackageDetailActivity extends BaseActivity {
    public static final String KEY_PACKAGE_ID = "packageId";

    private int packageId;
    private PackageDetailEvent detail;
    private Button addButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_package_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        UIThemeManager theme = UIThemeManager.getmInstance();
        setToolbarColors(theme.getPrimary_color(), theme.getText_primary_new_design_color());
        setupToolbar();

        String id = getIntent().getStringExtra(KEY_PACKAGE_ID);
        packageId = Integer.parseInt(id);
        addButton = findViewById(R.id.add_button);
        addButton.setOnClickListener(v -> add());
        // The button follows the stored package: added once ready, busy while it downloads.
        StickerPackageHelper.getDao().getPackageLiveDataById(packageId).observe(this, stored -> {
            StickerPackageState state = stored == null ? StickerPackageState.NOT_STARTED : stored.downloadState;
            addButton.setEnabled(state != StickerPackageState.READY && state != StickerPackageState.TRANSMITTING);
            addButton.setText(state == StickerPackageState.READY ? R.string.sticker_package_added
                    : state == StickerPackageState.TRANSMITTING ? R.string.sticker_package_downloading : R.string.sticker_package_add);
        });

        EventBus.getDefault().register(this);
        JobDispatcher.addJob(new FetchPackageDetailJob(id));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Stores what the store tells of the package (its name titles its sticker panel tab) and downloads it. */
    private void add() {
        StickerDetails details = StickerPackageHelper.getDao().getPackageById(packageId);
        if (details == null) details = new StickerDetails.Builder().setId(packageId).details;
        if (detail != null) {
            details.name = detail.title;
            details.designer = detail.author;
            details.description = detail.description;
            details.price = detail.price;
            details.thumbnailUri = ImageUrlUtils.toFullUrl(detail.thumbnail);
        }
        StickerPackageHelper.getDao().insertPackage(details);
        JobDispatcher.addJobInBackground(new DownloadStickerPackJob(packageId));
    }

    public void onEventMainThread(PackageDetailEvent event) {
        detail = event;
        ((TextView) findViewById(R.id.title)).setText(event.title);
        ((TextView) findViewById(R.id.author)).setText(getString(R.string.sticker_package_author, event.author));
        ((TextView) findViewById(R.id.price)).setText(getString(R.string.sticker_package_price, event.price));
        ((TextView) findViewById(R.id.downloads)).setText(getString(R.string.sticker_package_downloads, event.downloads));
        ((TextView) findViewById(R.id.description)).setText(event.description);
        Glide.with(this).load(ImageUrlUtils.toFullUrl(event.thumbnail)).into((ImageView) findViewById(R.id.image));
        Glide.with(this).load(ImageUrlUtils.toFullUrl(event.stickerThumbnail)).into((ImageView) findViewById(R.id.stickers_image));
    }

    public void onEventMainThread(PackageDetailFailedEvent event) {
        ActivityNavigator.showToast(this, R.string.sticker_package_failed);
    }
}

package mobi.melteren.ott.view.stickermarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.ui.ActivityUi;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.Banner;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCategory;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCollection;
import mobi.melteren.ott.lib_webservicescomponent.utils.ImageUrlUtils;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.sticker.download.FetchBannersJob;
import mobi.melteren.ott.logic.jobs.sticker.download.FetchCategoriesJob;
import mobi.melteren.ott.logic.jobs.sticker.download.FetchCollectionsJob;
import mobi.melteren.ott.logic.jobs.sticker.download.FetchStickerCollectionsJob;
import mobi.melteren.ott.logic.jobs.sticker.events.BannersFailedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.BannersLoadedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.CategoriesFailedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.CategoriesLoadedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.CollectionsFailedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.CollectionsLoadedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.CollectionsPageEvent;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * The sticker market, from the drawer and the sticker panel's empty page: the store's banners, its
 * lists (new, top, free) and categories as tabs, and the packages of the chosen one, a page at a
 * time; a package or banner opens the package's details.
 */
public class StickerMarketActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    private final List<StickerCollection> packages = new ArrayList<>();
    private final PackagesAdapter adapter = new PackagesAdapter();
    private LinearLayout tabs;
    private int listType = StickerListType.LIST_TYPE_NEW;
    // The chosen category, or null while one of the lists is shown
    private StickerCategory category;
    private boolean loading;
    private boolean lastPageFull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_market);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        UIThemeManager theme = UIThemeManager.getmInstance();
        setToolbarColors(theme.getPrimary_color(), theme.getText_primary_new_design_color());
        setupToolbar();

        tabs = findViewById(R.id.sticker_market_tabs);
        addTab(R.string.sticker_market_new, StickerListType.LIST_TYPE_NEW, null);
        addTab(R.string.sticker_market_top, StickerListType.LIST_TYPE_TOP, null);
        addTab(R.string.sticker_market_free, StickerListType.LIST_TYPE_FREE, null);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        EventBus.getDefault().register(this);
        JobDispatcher.addJob(new FetchBannersJob());
        JobDispatcher.addJob(new FetchCategoriesJob(0));
        fetchPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityUi.setActionBarTitle(this, ResourceUtils.getString(R.string.sticker_market));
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

    private void addTab(int titleRes, int listType, StickerCategory category) {
        TextView tab = new TextView(this);
        tab.setText(category == null ? getString(titleRes) : category.getName());
        tab.setPadding(24, 24, 24, 24);
        tab.setOnClickListener(v -> {
            this.listType = listType;
            this.category = category;
            packages.clear();
            adapter.notifyDataSetChanged();
            loading = false;
            fetchPage();
        });
        tabs.addView(tab);
    }

    /** Asks for the next page of the shown list or category. */
    private void fetchPage() {
        if (loading) return;
        loading = true;
        if (category == null) {
            JobDispatcher.addJob(new FetchStickerCollectionsJob(listType, packages.size(), PAGE_SIZE));
        } else {
            JobDispatcher.addJob(new FetchCollectionsJob(Integer.parseInt(category.getId()), category.getName(), packages.size(), PAGE_SIZE));
        }
    }

    private void showPage(StickerCollection[] page) {
        loading = false;
        lastPageFull = page != null && page.length == PAGE_SIZE;
        if (page != null) packages.addAll(Arrays.asList(page));
        adapter.notifyDataSetChanged();
    }

    private void openPackage(String packageId) {
        startActivity(new Intent(this, StickerPackageDetailActivity.class).putExtra(StickerPackageDetailActivity.KEY_PACKAGE_ID, packageId));
    }

    public void onEventMainThread(CollectionsPageEvent event) {
        // The page's index is the list it was asked for; one of a list left since is dropped.
        if (category == null && event.index == listType) showPage(event.collections);
    }

    public void onEventMainThread(CollectionsLoadedEvent event) {
        if (category != null && category.getName().equals(event.categoryName)) showPage(event.collections);
    }

    public void onEventMainThread(CategoriesLoadedEvent event) {
        for (int i = 0; event.categories != null && i < event.categories.length; i++) {
            addTab(0, 0, event.categories[i]);
        }
    }

    public void onEventMainThread(BannersLoadedEvent event) {
        LinearLayout banners = findViewById(R.id.sticker_market_banners);
        for (int i = 0; event.banners != null && i < event.banners.length; i++) {
            Banner banner = event.banners[i];
            ImageView image = new ImageView(this);
            image.setLayoutParams(new LinearLayout.LayoutParams(360, 160));
            image.setOnClickListener(v -> openPackage(banner.getPackageId()));
            Glide.with(this).load(ImageUrlUtils.toFullUrl(banner.getImageUrl())).centerCrop().into(image);
            banners.addView(image);
        }
    }

    public void onEventMainThread(CollectionsFailedEvent event) {
        loading = false;
        ActivityNavigator.showToast(this, R.string.sticker_market_failed);
    }

    public void onEventMainThread(CategoriesFailedEvent event) {
        ActivityNavigator.showToast(this, R.string.sticker_market_failed);
    }

    public void onEventMainThread(BannersFailedEvent event) {
        ActivityNavigator.showToast(this, R.string.sticker_market_failed);
    }

    private final class PackagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_market_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StickerCollection stickerPackage = packages.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(stickerPackage.getTitle());
            Glide.with(StickerMarketActivity.this).load(ImageUrlUtils.toFullUrl(stickerPackage.getThumbnail()))
                    .centerCrop().into((ImageView) holder.itemView.findViewById(R.id.image));
            holder.itemView.setOnClickListener(v -> openPackage(stickerPackage.getId()));
            // The last row shown asks for the next page, while the pages come full.
            if (position == packages.size() - 1 && lastPageFull) fetchPage();
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }
    }
}

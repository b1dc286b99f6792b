package mobi.melteren.ott.view.main.explorechannelslist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.channel2.LookupLinkJob;
import mobi.melteren.ott.logic.jobs.channel2.SaveChannelJob;
import mobi.melteren.ott.logic.jobs.landing.GetLandingPageJob;
import mobi.melteren.ott.provider.enums.LandingItemActionType;
import mobi.melteren.ott.provider.enums.LandingItemType;
import mobi.melteren.ott.provider.landingpage.ItemRecord;
import mobi.melteren.ott.provider.landingpage.LandingPageDaoHolder;
import mobi.melteren.ott.provider.landingpage.LandingPageRowItemWithDialog;
import mobi.melteren.ott.provider.landingpage2.LandingPageRepository;
import mobi.melteren.ott.provider.landingpage2.LandingPageRow;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ChannelSuggestCallback;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ExploreChannelNavigator;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreBannerItem;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreChannelItem;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.viewholder.ExploreBannerViewHolder;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.viewholder.ExploreChannelViewHolder;

/**
 * The explore page of the main page: the stored rows of a landing page (fetched again each time the
 * page opens), slider and slideshow items as banners, the others as channel cards; a tap runs the
 * item's action, a card's button its button action.
 */
public final class ExploreChannelsFragment extends BaseFragment implements ChannelSuggestCallback {

    /** The landing page the explore page opens on. */
    private static final String MAIN_LANDING_PAGE = "0";

    private final List<ListItem> items = new ArrayList<>();
    private RecyclerView list;
    private LiveData<List<LandingPageRowItemWithDialog>> pageItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<BaseItemViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return items.get(position).viewType;
            }

            @Override
            public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == LandingItemType.SLIDER || viewType == LandingItemType.SLIDESHOW) {
                    return new ExploreBannerViewHolder(getActivity(), viewType, parent, ExploreChannelsFragment.this);
                }
                return new ExploreChannelViewHolder(getActivity(), viewType, parent, ExploreChannelsFragment.this);
            }

            @Override
            public void onBindViewHolder(BaseItemViewHolder holder, int position) {
                holder.bindItem(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        open(MAIN_LANDING_PAGE);
    }

    /**
     * Shows the stored rows of a landing page and fetches the page again; its own row (the row
     * with the page's id) changes with each fetch and the page is shown again.
     */
    private void open(String landingPageId) {
        long pageId = Long.parseLong(landingPageId);
        if (pageItems != null) {
            pageItems.removeObservers(getViewLifecycleOwner());
        }
        pageItems = LandingPageDaoHolder.landingPageDao.observeItems(pageId);
        pageItems.observe(getViewLifecycleOwner(), changed -> show(pageId));
        MyApplication.getJobManager().addJobInBackground(new GetLandingPageJob(landingPageId));
    }

    private void show(long pageId) {
        items.clear();
        for (LandingPageRow row : LandingPageRepository.dao.findByParentId(pageId)) {
            for (ItemRecord record : LandingPageDaoHolder.landingPageDao.getItemsByChannel(row.rowId)) {
                if (row.rowType == LandingItemType.SLIDER || row.rowType == LandingItemType.SLIDESHOW) {
                    items.add(new ExploreBannerItem(row.rowType, record.title, record.link, record.label, record.position, record.imageUrl, items.size(), items.size()));
                } else {
                    items.add(new ExploreChannelItem(row.rowType, record.title, record.imageUrl, record.imageUrl, record.link, record.text, record.count, record.label, record.position, record.key, record.index, items.size()));
                }
            }
        }
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClick(ExploreBannerItem item) {
        act(item.position, item.id);
    }

    @Override
    public void onChannelClick(ExploreChannelItem channel) {
        if (channel.viewType == LandingItemType.SHIMA_CHANNELS) {
            ExploreChannelNavigator.INSTANCE.navigate(getActivity());
        } else {
            act(channel.index, channel.name);
        }
    }

    @Override
    public void onButtonClick(ExploreChannelItem channel) {
        if (channel.viewType == LandingItemType.SHIMA_CHANNELS) {
            ExploreChannelNavigator.INSTANCE.navigate(getActivity());
        } else {
            act(channel.index, channel.code);
        }
    }

    /** Runs a landing item's action on its data. */
    private void act(int actionType, String data) {
        switch (actionType) {
            case LandingItemActionType.OPENURL:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
                break;
            case LandingItemActionType.OPENLANDING:
            case LandingItemActionType.OPENCATEGORY:
                open(data);
                break;
            case LandingItemActionType.LOOKUP:
                MyApplication.getJobManager().addJobInBackground(new LookupLinkJob(data));
                break;
            case LandingItemActionType.JOIN:
                MyApplication.getJobManager().addJobInBackground(new SaveChannelJob(data));
                break;
            default:
        }
    }

    /**
     * Whether the page's view is up.
     */
    public boolean isLoaded() {
        return isAdded() && getView() != null;
    }
}

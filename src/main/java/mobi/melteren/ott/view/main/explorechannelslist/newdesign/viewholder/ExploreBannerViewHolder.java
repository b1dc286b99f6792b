/*
 * View holder that inflates the channel suggestion layout for a banner row and sizes it from the
 * display width. It then binds the banner item and the callback into the layout's data binding.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.componentsutils.useragent.DisplayUtils;
import mobi.melteren.ott.databinding.ChannelSuggestItemBinding;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ChannelSuggestCallback;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreBannerItem;

public final class ExploreBannerViewHolder extends BaseItemViewHolder {

    private ChannelSuggestItemBinding binding;
    private ChannelSuggestCallback listener;

    public ExploreBannerViewHolder(Activity activity, int viewType, ViewGroup parent, ChannelSuggestCallback listener) {
        super(ChannelSuggestItemBinding.inflate(LayoutInflater.from(activity), parent), viewType, null);
        this.listener = listener;
        binding = (ChannelSuggestItemBinding) dataBinding;
        // Edits the inflated item's layout params in place, so they must not be null. Height is
        // half the width: a width of 600 px gives 300 px after the int cast.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = DisplayUtils.getInstance().widthPercent(0.75f);
        params.height = (int)(params.width * .5f);
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public void bind(ListItem item) {
        // The cast requires an ExploreBannerItem. The listener is set as the presenter so the
        // layout's bindings can call it.
        ExploreBannerItem channelItem = (ExploreBannerItem) item;
        binding.setChannelItem(channelItem);
        binding.setPresenter(listener);
    }
}

package mobi.melteren.ott.view.main.explorechannelslist.newdesign;

import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreBannerItem;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreChannelItem;

/**
 * What the explore page does with a tapped banner, suggested channel or its button.
 */
public interface ChannelSuggestCallback {
    void onItemClick(ExploreBannerItem item);

    void onChannelClick(ExploreChannelItem channel);

    void onButtonClick(ExploreChannelItem channel);
}

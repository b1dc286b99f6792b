package mobi.melteren.ott.view.main.explorechannelslist.newdesign;

import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.ExploreSectionItem;

/**
 * What the explore page does when a section's "more" is tapped.
 */
public interface ExploreItemHandler {
    void onLoadMore(ExploreSectionItem item);
}

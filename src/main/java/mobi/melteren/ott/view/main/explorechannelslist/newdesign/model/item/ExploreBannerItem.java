/*
 * Explore banner row that carries a title, subtitle, id, image URL and position.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item;

import mobi.melteren.ott.view.components.list.ListItem;

public final class ExploreBannerItem extends ListItem {

    private int viewType;
    public String title;
    public String subtitle;
    public final String id;
    public int position;

    public String imageUrl;
    private int index;

    public ExploreBannerItem(int viewType, String title, String subtitle, String id, int position, String imageUrl, int itemIndex, int index) {
        // The last argument, index, becomes the ListItem index, while the private index field
        // stores itemIndex instead. viewType goes to ListItem unshifted.
        super(viewType, index);
        this.viewType = viewType;
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        this.position = position;
        this.imageUrl = imageUrl;
        this.index = itemIndex;
    }
}

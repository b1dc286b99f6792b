/*
 * Explore channel row with text, image and link strings, a count, name, code, color and indexes
 * for one suggested channel. All of its fields are final, so it is fixed once built.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item;

import mobi.melteren.ott.view.components.list.ListItem;

public final class ExploreChannelItem extends ListItem {

    public final String title;
    public final String imageUrl;
    public final String subtitle;
    public final String buttonText;
    public final String link;
    public final boolean followed;
    public final int index;
    private final int layoutType;
    public final int count;
    public final String name;
    private final int color;
    public final String code;

    public ExploreChannelItem(int layoutType, String title, String imageUrl, String link, String subtitle, String buttonText, int count, String name, int index, String code, int color, int itemIndex) {
        // layoutType goes to ListItem as it is, unlike the explore section rows, which subtract
        // one. itemIndex goes to ListItem and index goes to the public field.
        super(layoutType, itemIndex);
        this.layoutType = layoutType;

        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.count = count;
        this.name = name;
        this.index = index;
        // followed is final and set to false here, so every item starts and stays unfollowed.
        followed = false;
        this.color = color;
        this.code = code;
    }
}

/*
 * Explore slider row with the same fields and constructor shape as the banner row.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item;

import mobi.melteren.ott.view.components.list.ListItem;

public final class ExploreSliderItem extends ListItem {

        private int viewType;
        public String title;
        public String subtitle;
        public final String id;
        public int position;

        public String imageUrl;
        private int index;

        public ExploreSliderItem(int viewType, String title, String subtitle, String id, int position,
                                 String imageUrl, int itemIndex, int index) {
            // As in the banner row, index goes to ListItem and itemIndex goes to the private index
            // field. viewType is used unshifted.
            super(viewType, index);
            this.viewType      = viewType;
            this.subtitle      = subtitle;
            this.id            = id;
            this.position      = position;
            this.imageUrl      = imageUrl;
            this.title         = title;
            this.index         = itemIndex;
        }
    }

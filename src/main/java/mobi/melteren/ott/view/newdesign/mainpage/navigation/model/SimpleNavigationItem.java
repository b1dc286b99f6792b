/*
 * Navigation entry data with a title, an icon resource and a divider flag.
 * NavigationItemViewHolder reads these public mutable fields directly when it binds a row.
 */
package mobi.melteren.ott.view.newdesign.mainpage.navigation.model;

public final class SimpleNavigationItem extends NavigationItem {
    public String title;
    public int iconRes;
    public boolean showDivider;

    public SimpleNavigationItem(int itemId, String title, int iconRes, boolean showDivider, int resId) {
        super(itemId, resId);
        this.title = title;
        this.iconRes = iconRes;
        this.showDivider = showDivider;
    }
}

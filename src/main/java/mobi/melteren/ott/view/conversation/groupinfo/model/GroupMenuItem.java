package mobi.melteren.ott.view.conversation.groupinfo.model;

/**
 * A row above a group's member list: an option (type 0) with its title and icon, or the member
 * count (type 1), whose title is the count's text.
 */
public final class GroupMenuItem {
    public final int type;
    public final String title;
    public final int iconRes;
    public final boolean hideDivider;

    public GroupMenuItem(int type, String title, int iconRes, boolean hideDivider) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
        this.hideDivider = hideDivider;
    }
}

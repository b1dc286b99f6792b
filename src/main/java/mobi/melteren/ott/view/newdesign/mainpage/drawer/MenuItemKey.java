/*
 * Value object for a drawer menu entry made of four strings, suited as a map or set key because
 * equals and hashCode use the same fields. It has no setters, so the values are fixed once
 * constructed. Null in any field counts as equal only to null.
 */
package mobi.melteren.ott.view.newdesign.mainpage.drawer;

public final class MenuItemKey {
    private String title;
    private String subtitle;
    private String iconName;
    private String deepLink;

    /**
     * The argument order is icon, subtitle, title, deep link, which differs from the field order,
     * so callers must pass them in this order.
     */
    public MenuItemKey(String iconName, String subtitle, String title, String deepLink) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconName = iconName;
        this.deepLink = deepLink;
    }


    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getIconName() {
        return this.iconName;
    }

    public final String getDeepLink() {
        return this.deepLink;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        // Any non-MenuItemKey or null argument gives false. Otherwise the fields are compared one
        // by one and the method returns false at the first mismatch.
        if (obj != null && obj instanceof MenuItemKey) {
            MenuItemKey item = (MenuItemKey) obj;
            if (item.iconName == null) {
                if (this.iconName != null) {
                    return false;
                }
            } else if (!item.iconName.equals(this.iconName)) {
                return false;
            }

            if (item.subtitle == null) {
                if (this.subtitle != null) {
                    return false;
                }
            } else if (!item.subtitle.equals(this.subtitle)) {
                return false;
            }

            if (item.title == null) {
                if (this.title != null) {
                    return false;
                }
            } else if (!item.title.equals(this.title)) {
                return false;
            }

            if (item.deepLink == null) {
                if (this.deepLink != null) {
                    return false;
                }
            } else if (!item.deepLink.equals(this.deepLink)) {
                return false;
            }

            equal = true;
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields, counting null as 0 and folding with 31. Keys with only
        // iconName "a" (hash 97) give 97, 3007, 93217 and finally 2889727.
        int result = this.iconName != null ? this.iconName.hashCode() : 0;
        result = 31 * result + (this.subtitle != null ? this.subtitle.hashCode() : 0);
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        result = 31 * result + (this.deepLink != null ? this.deepLink.hashCode() : 0);
        return result;
    }
}

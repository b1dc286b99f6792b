package mobi.melteren.ott.view.components.mediaviewer.profile;

/**
 * What the avatar pager's pages and thumbnails ask of the viewer: the avatar now shown, and a page
 * to show.
 */
public interface AvatarPagerCallback {

    void setCurrentPage(int position);

    /**
     * The id of the avatar on the current page, "" when there is none.
     */
    String getCurrentAvatarId();
}

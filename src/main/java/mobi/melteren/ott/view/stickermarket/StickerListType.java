package mobi.melteren.ott.view.stickermarket;

/** The lists of the sticker market: newest packages, most downloaded, free ones. */
public final class StickerListType {
    public static final int LIST_TYPE_NEW = 0;
    public static final int LIST_TYPE_TOP = 1;
    public static final int LIST_TYPE_FREE = 2;
}

package mobi.melteren.ott.provider.sticker;

import mobi.melteren.ott.view.components.list.ListItem;

/**
 * A list row that wraps one package. The package may be null when its row was all nulls.
 */
public final class StickerPackageItem extends ListItem {
    public StickerDetails stickerPackage;
    /** Nonzero when the pack is a favourite (the settings row then shows its divider). */
    public int favoriteState;

    StickerPackageItem() {
        super(0, 0);
    }
}

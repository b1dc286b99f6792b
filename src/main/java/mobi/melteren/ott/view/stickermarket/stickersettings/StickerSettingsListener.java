package mobi.melteren.ott.view.stickermarket.stickersettings;

import mobi.melteren.ott.provider.sticker.StickerPackageItem;

/**
 * A user's tap on a package's checkbox in the sticker settings: checked shows the package in the
 * sticker panel, unchecked hides it.
 */
public interface StickerSettingsListener {
    void onStickerChecked(StickerPackageItem item);

    void onStickerUnchecked(StickerPackageItem item);
}

/*
 * Declares the sticker storage operations: lookup by full string key or by package, insert,
 * full-row update, and deletion by package or by package and sticker.
 */
package mobi.melteren.ott.provider.stickers;

import java.util.List;

public abstract class StickerDao {

    public abstract List<Sticker> getStickersByPackage(int packageId);

    public abstract Sticker getSticker(String stickerId);

    public abstract void deleteByPackageAndSticker(int packageId, int stickerId);

    public abstract void insert(Sticker stickers);

    public abstract void deleteByPackage(int packageId);

    public abstract void update(Sticker stickers);
}

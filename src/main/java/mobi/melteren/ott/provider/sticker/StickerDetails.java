package mobi.melteren.ott.provider.sticker;

import mobi.melteren.ott.provider.enums.StickerPackageState;

/**
 * One stickerspackage row: a sticker package, its download state and progress.
 */
public final class StickerDetails {
    public int packageVersion;
    public int packageId;
    public int progress;
    public StickerPackageState downloadState = StickerPackageState.NOT_STARTED;
    public int downloadId;
    public int count;
    public String price;
    public String designer;
    public String field;
    public String name;
    public boolean isHidden;
    public String thumbnailUri;
    public String description;
    public String extra;

    public static final class Builder {
        public final StickerDetails details = new StickerDetails();

        public Builder setId(int packageId) {
            details.packageId = packageId;
            return this;
        }
    }
}

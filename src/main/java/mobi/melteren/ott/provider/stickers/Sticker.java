/*
 * Holds one sticker row: its full string key, numeric sticker, package and version ids, source and
 * thumbnail URIs, a download state, placement and span values, and an extra string. Instances are
 * filled field by field by the DAO or through the nested builder, whose build() insists on the
 * string key being set. Equality compares every field, so two stickers that differ only in
 * download state are not equal.
 */
package mobi.melteren.ott.provider.stickers;

import mobi.melteren.ott.provider.enums.StickerDownloadState;

public final class Sticker {
    /**
     * Full string key, which the DAO uses to find and update the row. build() rejects null here,
     * and equals() dereferences it without a check.
     */
    public String completeStickerId;

    public int stickerId;

    public int packageId;

    public int stickerVersion;

    public String originalUri;

    public String thumbnailUri;

    /**
     * The DAO persists this as the enum's ordinal.
     */
    public StickerDownloadState downloadState;

    public int xAxis;

    public int yAxis;

    public int verSpan;

    public int horSpan;

    public int viewMultiplier;

    /**
     * Nothing in the builder sets this, so it is assigned directly, for example by the DAO when it
     * reads a row.
     */
    public String extra;

    /**
     * Compares every field. completeStickerId must be non-null on this object, while the other
     * strings and the enum may be null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sticker sticker = (Sticker) o;

        if (stickerId != sticker.stickerId)
            return false;
        if (packageId != sticker.packageId)
            return false;
        if (stickerVersion != sticker.stickerVersion)
            return false;
        if (xAxis != sticker.xAxis)
            return false;
        if (yAxis != sticker.yAxis)
            return false;
        if (verSpan != sticker.verSpan)
            return false;
        if (horSpan != sticker.horSpan)
            return false;
        if (viewMultiplier != sticker.viewMultiplier)
            return false;
        if (!completeStickerId.equals(sticker.completeStickerId))
            return false;
        if (originalUri != null ? !originalUri.equals(sticker.originalUri) : sticker.originalUri != null)
            return false;
        if (thumbnailUri != null ? !thumbnailUri.equals(sticker.thumbnailUri) : sticker.thumbnailUri != null)
            return false;
        // Enum constants are single instances, so comparing identity is enough.
        if (downloadState != sticker.downloadState)
            return false;
        return extra != null ? extra.equals(sticker.extra) : sticker.extra == null;
    }

    /**
     * Fills one Sticker in place, and each setter returns the builder so calls can be chained.
     */
    public static final class StickerBuilder {
        private Sticker sticker;

        public StickerBuilder() {
            sticker = new Sticker();
        }

        public StickerBuilder setCompleteStickerId(String completeStickerId) {
            this.sticker.completeStickerId = completeStickerId;
            return this;
        }

        public StickerBuilder setStickerId(int stickerId) {
            this.sticker.stickerId = stickerId;
            return this;
        }

        public StickerBuilder setPackageId(int packageId) {
            this.sticker.packageId = packageId;
            return this;
        }

        public StickerBuilder setStickerVersion(int stickerVersion) {
            this.sticker.stickerVersion = stickerVersion;
            return this;
        }

        public StickerBuilder setOriginalUri(String originalUri) {
            this.sticker.originalUri = originalUri;
            return this;
        }

        public StickerBuilder setThumbnailUri(String thumbnailUri) {
            this.sticker.thumbnailUri = thumbnailUri;
            return this;
        }

        public StickerBuilder setDownloadState(StickerDownloadState downloadState) {
            this.sticker.downloadState = downloadState;
            return this;
        }

        public StickerBuilder setXAxis(int xAxis) {
            this.sticker.xAxis = xAxis;
            return this;
        }

        public StickerBuilder setYAxis(int yAxis) {
            this.sticker.yAxis = yAxis;
            return this;
        }

        public StickerBuilder setVerSpan(int verSpan) {
            this.sticker.verSpan = verSpan;
            return this;
        }

        public StickerBuilder setHorSpan(int horSpan) {
            this.sticker.horSpan = horSpan;
            return this;
        }

        public StickerBuilder setViewMultiplier(int viewMultiplier) {
            this.sticker.viewMultiplier = viewMultiplier;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Setter calls made after build() still
         * change the returned sticker, and a second build() returns the same object.
         */
        public Sticker build() {
            // This is the only field checked: unset ints stay 0 and unset references stay null.
            if (this.sticker.completeStickerId == null) {
                throw new IllegalArgumentException("file must not be null");
            } else {
                return this.sticker;
            }
        }
    }
}

/*
 * Holds one landing-page item as mutable fields, filled through a chained Builder that writes
 * straight into its own ItemRecord instance.
 */
package mobi.melteren.ott.provider.landingpage;

public final class ItemRecord {
    public String label;
    public int count;
    /**
     * Package-private, like type, so code outside this package sets it only through the Builder.
     */
    long timestamp;
    public String text;
    public int index;

    public String title;
    public String imageUrl;
    public String link;

    int type;
    public int position;
    public String key;

    public static final class Builder {
        /**
         * There is no build step: callers read this field, and later setter calls still change
         * that same object.
         */
        public ItemRecord item;

        public Builder() {
            // One record per Builder, created here; every setter returns this for chaining.
            item= new ItemRecord();
        }

        public Builder setTitle(String title) {
            item.title = title;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            item.timestamp = timestamp;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            item.imageUrl = imageUrl;
            return this;
        }

        public Builder setLink(String link) {
            item.link = link;
            return this;
        }

        public Builder setText(String text) {
            item.text = text;
            return this;
        }

        public Builder setType(int type) {
            item.type = type;
            return this;
        }

        public Builder setPosition(int position) {
            item.position = position;
            return this;
        }

        public Builder setLabel(String label) {
            item.label = label;
            return this;
        }

        /**
         * Takes an Integer but stores into an int, so a null count throws NullPointerException on
         * unboxing.
         */
        public Builder setCount(Integer count) {
            item.count = count;
            return this;
        }

        public Builder setIndex(int index) {
            item.index = index;
            return this;
        }

        public Builder setKey(String key) {
            item.key = key;
            return this;
        }
    }
}

/*
 * Holds one suggested channel as a mutable record whose required key is the party string; both
 * setParty and Builder.build reject a null party. A record is filled in one of three ways: field
 * by field through the Builder, by the DAO when it reads a table row, or from a channel search
 * result through fromChannelSearchItem. That last path wraps the record in a SuggestedChannelItem
 * for list display. equals and hashCode both use every field, so two records that differ only in
 * itemIndex are distinct.
 */
package mobi.melteren.ott.provider.suggested;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels.base.ChannelSearchItem;
import mobi.melteren.ott.provider.enums.ItemStatus;

@SuppressWarnings("CanBeFinal")
public final class SuggestedChannel {

    public String party;

    public String title;

    public Integer parentCategoryId;

    public String description;

    public String channelLink;

    public String avatarUrl;

    public String avatarThumbnailUrl;

    public Long channelCreationDate;

    public Long channelMembersCount;

    public ItemStatus itemType;

    /**
     * Package-private and starts at 0. Code in the same package, such as the DAO's read path, can
     * still set it to null, and getCategoryUpdatedAt then reports 0.
     */
    Long categoryUpdatedAt = 0L;

    public Integer itemIndex;

    public boolean enabled;

    public String extra;

    /**
     * This is the only guarded setter because party is the lookup and update key in the DAO.
     * equals and hashCode also call party's methods without a null check, so they need it to be
     * non-null.
     */
    public final void setParty(String param) {
        if (null == param) {
            throw new IllegalArgumentException("party must not be null");
        }
        party = param;
    }

    /**
     * Never returns null; a missing value reads as 0.
     */
    public final Long getCategoryUpdatedAt() {
        if (categoryUpdatedAt == null) {
            return (long) 0;
        }
        return categoryUpdatedAt;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Identity is checked first as a shortcut, and instanceof is false for null, so
        // equals(null) returns false.
        if (this == obj) return true;
        if (!(obj instanceof SuggestedChannel)) return false;

        final SuggestedChannel rhs = ((SuggestedChannel) obj);

        if (enabled != rhs.enabled) return false;
        if (!party.equals(rhs.party)) return false;
        if (title != null ? !title.equals(rhs.title) : rhs.title != null) return false;
        if (parentCategoryId != null ? !parentCategoryId.equals(rhs.parentCategoryId) : rhs.parentCategoryId != null)
            return false;
        if (description != null ? !description.equals(rhs.description) : rhs.description != null)
            return false;
        if (channelLink != null ? !channelLink.equals(rhs.channelLink) : rhs.channelLink != null)
            return false;
        if (avatarUrl != null ? !avatarUrl.equals(rhs.avatarUrl) : rhs.avatarUrl != null)
            return false;
        if (avatarThumbnailUrl != null ? !avatarThumbnailUrl.equals(rhs.avatarThumbnailUrl) : rhs.avatarThumbnailUrl != null)
            return false;
        if (channelCreationDate != null ? !channelCreationDate.equals(rhs.channelCreationDate) : rhs.channelCreationDate != null)
            return false;
        if (channelMembersCount != null ? !channelMembersCount.equals(rhs.channelMembersCount) : rhs.channelMembersCount != null)
            return false;
        if (itemType != rhs.itemType) return false;
        // Both sides go through the getter, so a null categoryUpdatedAt on one record and 0 on the
        // other compare as equal.
        if (getCategoryUpdatedAt() != null ? !getCategoryUpdatedAt().equals(rhs.getCategoryUpdatedAt()) : rhs.getCategoryUpdatedAt() != null)
            return false;
        if (itemIndex != null ? !itemIndex.equals(rhs.itemIndex) : rhs.itemIndex != null)
            return false;
        return (extra != null ? extra.equals(rhs.extra) : rhs.extra == null);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, so the
        // order of fields changes the result. Null fields add 0, enabled adds 1 or 0, and int
        // overflow simply wraps.
        int result = party.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (parentCategoryId != null ? parentCategoryId.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (channelLink != null ? channelLink.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = 31 * result + (avatarThumbnailUrl != null ? avatarThumbnailUrl.hashCode() : 0);
        result = 31 * result + (channelCreationDate != null ? channelCreationDate.hashCode() : 0);
        result = 31 * result + (channelMembersCount != null ? channelMembersCount.hashCode() : 0);
        result = 31 * result + (itemType != null ? itemType.hashCode() : 0);
        result = 31 * result + (categoryUpdatedAt != null ? categoryUpdatedAt.hashCode() : 0);
        result = 31 * result + (itemIndex != null ? itemIndex.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        return result;
    }

    /**
     * Writes directly into the single SuggestedChannel created with the builder. build therefore
     * returns that same instance every time, and setters called after build still change an object
     * already handed out. Fields without a setter here keep their defaults: null, enabled false
     * and categoryUpdatedAt 0.
     */
    public static final class Builder {
        private SuggestedChannel suggestedChannel = new SuggestedChannel();

        public final Builder setParty(String param) {
            this.suggestedChannel.setParty(param);
            return this;
        }

        public final Builder setTitle(String param) {
            this.suggestedChannel.title = param;
            return this;
        }

        public final Builder setParentCategoryId(Integer param) {
            this.suggestedChannel.parentCategoryId = param;
            return this;
        }

        public final Builder setDescription(String param) {
            this.suggestedChannel.description = param;
            return this;
        }

        public final Builder setItemType(ItemStatus param) {
            this.suggestedChannel.itemType = param;
            return this;
        }

        public final Builder setItemIndex(Integer param) {
            this.suggestedChannel.itemIndex = param;
            return this;
        }

        /**
         * Takes no argument and can only turn the flag on, so a builder that never calls it
         * produces enabled false.
         */
        public final Builder setEnabled() {
            this.suggestedChannel.enabled = true;
            return this;
        }

        public final SuggestedChannel build() {
            // Checked again here because setParty may never have been called on this builder.
            if (suggestedChannel.party == null) {
                throw new IllegalArgumentException("party must not be null");
            }
            return suggestedChannel;
        }
    }

    /**
     * Wraps a channel search result as a list item.
     */
    public static SuggestedChannelItem fromChannelSearchItem(ChannelSearchItem item) {
        // Only the fields a search result carries are filled. description, channelLink, avatarUrl,
        // channelCreationDate and extra stay null.
        SuggestedChannelItem searchBotItem = new SuggestedChannelItem();
        SuggestedChannel suggestedChannel = new SuggestedChannel();
        // Throws IllegalArgumentException when the search item's id is null.
        suggestedChannel.setParty(item.getId());
        suggestedChannel.title = item.getName();
        // A fixed value, not data from the search result; together with itemIndex -100 below,
        // every record built here gets the same two numbers.
        suggestedChannel.parentCategoryId = -300000;
        suggestedChannel.avatarThumbnailUrl = item.getThumbnail();
        // "1200" becomes 1200. A null, empty or non-decimal string such as "1,200" throws
        // NumberFormatException, and no item is returned.
        suggestedChannel.channelMembersCount = Long.parseLong(item.getMembers());
        suggestedChannel.itemType = ItemStatus.CHANNEL;
        suggestedChannel.itemIndex = -100;
        suggestedChannel.enabled = true;
        searchBotItem.suggestedChannel = suggestedChannel;
        return searchBotItem;
    }
}

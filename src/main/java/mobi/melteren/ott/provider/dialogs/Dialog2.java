/*
 * Mutable model of one conversation entry: title, media, flags, membership, ordering and unread
 * state, set field by field or through the nested builder. setKey lowercases the key, and the
 * builder's withKey and equality both depend on that normalized key. The builder fills one Dialog2
 * in place, and build hands back that same object. equals and hashCode cover most fields but leave
 * out timestamp, pinned, lastMessage and badge, so dialogs that differ only in those count as
 * equal.
 */
package mobi.melteren.ott.provider.dialogs;

import mobi.melteren.ott.provider.enums.ChannelType;
import mobi.melteren.ott.provider.enums.DialogState;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.GroupRole;

public final class Dialog2 {
    /**
     * Package-private and meant to hold the lowercased form. equals and hashCode dereference it,
     * so it must be set before either is called.
     */
    String key;
    public String title = null;
    public String description = null;
    public String avatar = null;
    public String tag = null;
    public String link = null;
    public boolean muted = false;
    public boolean archived = false;
    /**
     * With the defaults here, a new dialog has role NONE, notifications on, visibility on,
     * priority 0 and accepted membership.
     */
    public GroupRole status = GroupRole.NONE;
    public long lastUpdated = 0;
    public boolean notify = true;
    public boolean visible = true;
    public int priority = 0;
    public String draft = null;
    public long createdAt = 0;
    public DialogState membership = DialogState.ACCEPTED;
    public String invitation = null;

    public String name;
    public String image;
    public String note = null;
    public long timestamp = 0;
    /**
     * New dialogs start pinned; this field plays no part in equality.
     */
    public boolean pinned = true;
    public ChannelType category = ChannelType.NORMAL;

    public DialogType type;

    /**
     * Not compared in equals or hashed, unlike unreadCount below.
     */
    public String lastMessage;
    public int unreadCount;

    public Dialog2() {

    }

    /**
     * Lowercases with the default locale, and a null key throws NullPointerException. For example,
     * "AbC" is stored as "abc", so keys that differ only in case end up equal.
     */
    public final void setKey(String key) {
        this.key = key.toLowerCase();
    }

    public final void resetPriority() {
        priority = 0;

    }

    public final void setInvitation(String invitation) {

        this.invitation = invitation;

    }

    /**
     * Unboxes the Long, so passing null throws NullPointerException.
     */
    public final void setTimestamp(Long timestamp) {

        this.timestamp = timestamp;

    }

    public final int getBadge() {
        return badge;
    }

    public final void setBadge(int badge) {
        this.badge = badge;
    }

    /**
     * Read and written through getBadge and setBadge, but left out of equals and hashCode.
     */
    public int badge = 0;

    /**
     * Fills a single Dialog2 created in the constructor. Each with method returns this, so calls
     * can be chained.
     */
    public static final class DialogBuilder {
        public Dialog2 dialog;


        public DialogBuilder() {
            this.dialog = new Dialog2();
        }

        /**
         * Goes through setKey so the key is lowercased, unlike the other builder methods, which
         * write fields directly.
         */
        public final DialogBuilder withKey(String key) {
            dialog.setKey(key);
            return this;
        }

        public final DialogBuilder withTitle(String title) {
            dialog.title = title;
            return this;
        }


        public final DialogBuilder withDescription(String description) {
            dialog.description = description;
            return this;
        }

        public final DialogBuilder withAvatar(String avatar) {
            dialog.avatar = avatar;
            return this;
        }

        public final DialogBuilder withTag(String tag) {
            dialog.tag = tag;
            return this;
        }

        public final DialogBuilder withLink(String link) {
            dialog.link = link;
            return this;
        }

        public final DialogBuilder withMuted(boolean muted) {
            dialog.muted = muted;
            return this;
        }

        public final DialogBuilder withArchived(boolean archived) {
            dialog.archived = archived;
            return this;
        }

        public final DialogBuilder withStatus(GroupRole status) {
            dialog.status = status;
            return this;
        }

        public final DialogBuilder withLastUpdated(long lastUpdated) {
            dialog.lastUpdated = lastUpdated;
            return this;
        }

        public final DialogBuilder withNotify(boolean notify) {
            dialog.notify = notify;
            return this;
        }

        public final DialogBuilder withPriority(int priority) {
            dialog.priority = priority;
            return this;
        }


        public final DialogBuilder withDraft(String draft) {
            dialog.draft = draft;
            return this;
        }

        public final DialogBuilder withCreatedAt(long createdAt) {
            dialog.createdAt = createdAt;
            return this;
        }


        public final DialogBuilder withName(String name) {
            dialog.name = name;
            return this;
        }


        public final DialogBuilder withImage(String image) {
            dialog.image = image;
            return this;
        }


        public final DialogBuilder withType(DialogType type) {
            dialog.type = type;
            return this;
        }

        public final DialogBuilder withCategory(ChannelType category) {
            dialog.category = category;
            return this;
        }

        public final DialogBuilder withUnreadCount(int unreadCount) {
            dialog.unreadCount = unreadCount;
            return this;
        }

        /**
         * Returns the same instance the builder still holds, so builder calls made after build
         * keep changing it.
         */
        public final Dialog2 build() {
            if (dialog.key.toLowerCase() == null) {
                throw new IllegalArgumentException("party must not be null");
            } else {
                return this.dialog;
            }
        }


    }

    @Override
    public final boolean equals(Object o) {
        // The same reference is equal at once; null, or an object of another class, is unequal
        // because getClass is compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Dialog2 dialog = (Dialog2) o;

        // Primitive fields are compared first, before the string and enum fields.
        if (muted != dialog.muted) return false;
        if (archived != dialog.archived) return false;
        if (lastUpdated != dialog.lastUpdated) return false;
        if (notify != dialog.notify) return false;
        if (visible != dialog.visible) return false;
        if (priority != dialog.priority) return false;
        if (createdAt != dialog.createdAt) return false;
        if (unreadCount != dialog.unreadCount) return false;
        // key is dereferenced without a null check, so a dialog whose key was never set throws
        // here.
        if (!key.equals(dialog.key)) return false;
        // Null-safe string comparison: two nulls match, and a null never matches a non-null.
        if (title != null ? !title.equals(dialog.title) : dialog.title != null) return false;
        if (description != null ? !description.equals(dialog.description) : dialog.description != null)
            return false;
        if (avatar != null ? !avatar.equals(dialog.avatar) : dialog.avatar != null) return false;
        if (tag != null ? !tag.equals(dialog.tag) : dialog.tag != null) return false;
        if (link != null ? !link.equals(dialog.link) : dialog.link != null) return false;
        // Enum fields compare by identity, which is exact for enum constants and also treats two
        // nulls as equal.
        if (status != dialog.status) return false;
        if (draft != null ? !draft.equals(dialog.draft) : dialog.draft != null) return false;
        if (membership != dialog.membership) return false;
        if (invitation != null ? !invitation.equals(dialog.invitation) : dialog.invitation != null)
            return false;
        if (name != null ? !name.equals(dialog.name) : dialog.name != null) return false;
        if (image != null ? !image.equals(dialog.image) : dialog.image != null) return false;
        if (note != null ? !note.equals(dialog.note) : dialog.note != null) return false;
        if (type != dialog.type) return false;
        return category == dialog.category;
    }

    /**
     * Mixes in the fields equals compares, so two equal dialogs hash alike.
     */
    @Override
    public final int hashCode() {
        // Starts from the key's hash and folds in each field by multiplying by 31; a null or false
        // adds 0 and true adds 1. The key is dereferenced, so an unset key throws here.
        int result = key.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (muted ? 1 : 0);
        result = 31 * result + (archived ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        // A long is folded to an int by XOR of its high and low 32 bits, as Long.hashCode does.
        // For example, 4294967297 (high 1, low 1) gives 1 in the high half and 0 in the low, and
        // the cast keeps the low half, 0.
        result = 31 * result + (int) (lastUpdated ^ (lastUpdated >>> 32));
        result = 31 * result + (notify ? 1 : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + priority;
        result = 31 * result + (draft != null ? draft.hashCode() : 0);
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + (membership != null ? membership.hashCode() : 0);
        result = 31 * result + (invitation != null ? invitation.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + unreadCount;
        return result;
    }
}

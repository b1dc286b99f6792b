/*
 * List row that reads a UserProfile, and in two getters a Dialog2, through display-style getters
 * that each return one stored field. Apart from getGroupName and the dialog branches of getTitle
 * and isArchived, the getters dereference entry without a check, so it must be set first. getTitle
 * and isArchived use the dialog whenever one is attached.
 */
package mobi.melteren.ott.provider.chat;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.tools.Strings;

public final class ChatItem extends ListItem {
    public UserProfile entry;
    Dialog2 dialog;

    public ChatItem() {
        super(0, 0);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public UserProfile getEntry() {
        return entry;
    }

    public String getName() {
        return entry.name;
    }

    public String getSubtitle() {
        return entry.nickname;
    }

    public String getKey() {
        return entry.userId;
    }

    public String getThumbnail() {
        return entry.email;
    }

    public String getImageUrl() {
        return entry.photoPath;
    }

    public Long getTimestamp() {
        return entry.lastSeen;
    }

    public boolean isGroup() {
        return entry.blocked;
    }

    public boolean isMuted() {
        return entry.muted;
    }

    public String getGroupName() {
        if (entry != null) {
            return entry.language;
        }
        return null;
    }

    public String getLastMessage() {
        return entry.region;
    }

    public String getPreview() {
        return entry.bio;
    }

    public String getTitle() {
        if (dialog != null)
            return dialog.invitation;
        return entry.timeZone;
    }

    public boolean isArchived() {
        if (dialog != null)
            return dialog.muted;
        return entry.favorite;
    }

    public boolean isUnread() {
        return entry.pinned;
    }

    public String getAvatarPath() {
        return entry.statusText;
    }

    public String getColor() {
        return entry.phone;
    }

    public String getDisplayTitle() {
        // Branches on the same blocked flag that isGroup returns: when set, the title is built
        // from language (the value getGroupName returns), with photoPath passed to
        // Strings.defaultIfEmpty as the second argument; otherwise name goes through
        // Strings.emptyIfNull.
        if (entry.blocked)
            return Strings.defaultIfEmpty(entry.language, entry.photoPath);
        return Strings.emptyIfNull(entry.name);
    }

    public int getBadgeCount() {
        // Computed by ViewUtils.getAvatarColor from the user id and the application-wide context,
        // not from any count field of the profile.
        return ViewUtils.getAvatarColor(MyApplication.getContext(), entry.userId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ChatItem) {
            ChatItem u = (ChatItem) o;
            // Each side is compared null-safely, so two null entries, or two null dialogs, count
            // as equal on that part.
            boolean eq1 = entry != null ? entry.equals(u.entry) : u.entry == null;
            boolean eq2 = dialog != null ? dialog.equals(u.dialog) : u.dialog == null;
            return eq1 && eq2;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only entry, which stays consistent with equals because equal items always have
        // equal entries; items that differ only in dialog share a hash.
        return entry != null ? entry.hashCode() : 0;
    }
}

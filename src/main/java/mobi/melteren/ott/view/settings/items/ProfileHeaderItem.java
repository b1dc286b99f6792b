package mobi.melteren.ott.view.settings.items;

/**
 * Data item representing the user's profile information displayed at the top of the settings list.
 */
public final class ProfileHeaderItem extends SettingItem {
    /** Id of the user. */
    private String userId;
    /** User's display name. */
    public String displayName;
    /** User's status text. */
    public String statusText;
    /** User's avatar. */
    public String avatarUrl;
    /** User's phone number. */
    public String phoneNumber;
    /** Badge count shown for the user. */
    public int unreadCount;

    public ProfileHeaderItem(String userId, String displayName, String statusText, String avatarUrl, String phoneNumber, int unreadCount) {
        // Row type 9001 matches the case that opens the profile in the settings screens; priority
        // 0 is the lowest value used among these items.
        super(9001, 0);
        this.userId = userId;
        this.displayName = displayName;
        this.statusText = statusText;
        this.avatarUrl = avatarUrl;
        this.phoneNumber = phoneNumber;
        this.unreadCount = unreadCount;
    }
}

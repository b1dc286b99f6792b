package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.base;

/**
 * A contact of the phone's address book: its name, phone number and photo, and the user it was
 * matched with.
 */
public class LocalContactData {
    private final String androidName;
    private final String androidPhoneNumber;
    private final String androidAvatarUri;
    private final String userId;

    public LocalContactData(String androidName, String androidPhoneNumber, String androidAvatarUri, String userId) {
        this.androidName = androidName;
        this.androidPhoneNumber = androidPhoneNumber;
        this.androidAvatarUri = androidAvatarUri;
        this.userId = userId;
    }

    public String getAndroidName() {
        return androidName;
    }

    public String getAndroidPhoneNumber() {
        return androidPhoneNumber;
    }

    public String getAndroidAvatarUri() {
        return androidAvatarUri;
    }
}

package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * A bot a link points at.
 */
public class LookUpBotDataResponse extends BaseLookup {
    private String mID;
    private String mName;
    private String mDescription;
    private String mAvatarURL;
    private String mAvatarThumbnailURL;
    private String mLink;
    private String mStartText;

    public LookUpBotDataResponse(String iD, String name, String description, String avatarURL, String avatarThumbnailURL, String link, String startText) {
        this.mID = iD;
        this.mName = name;
        this.mDescription = description;
        this.mAvatarURL = avatarURL;
        this.mAvatarThumbnailURL = avatarThumbnailURL;
        this.mLink = link;
        this.mStartText = startText;
    }
}

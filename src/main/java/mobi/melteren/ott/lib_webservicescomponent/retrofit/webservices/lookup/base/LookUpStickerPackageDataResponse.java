package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * A sticker package a link points at.
 */
public class LookUpStickerPackageDataResponse extends BaseLookup {
    private String mID;
    private String mTitle;
    private String mDescription;
    private boolean mOfficialPackage;
    private String mAuthor;
    private String mPrice;
    private String mThumbnail;
    private String mStickersThumbnail;
    private String mVersion;
    private String mDownloads;
    private String mDateAdded;

    public LookUpStickerPackageDataResponse(String iD, String title, String description, boolean officialPackage, String author, String price, String thumbnail, String stickersThumbnail, String version, String downloads, String dateAdded) {
        this.mID = iD;
        this.mTitle = title;
        this.mDescription = description;
        this.mOfficialPackage = officialPackage;
        this.mAuthor = author;
        this.mPrice = price;
        this.mThumbnail = thumbnail;
        this.mStickersThumbnail = stickersThumbnail;
        this.mVersion = version;
        this.mDownloads = downloads;
        this.mDateAdded = dateAdded;
    }
}

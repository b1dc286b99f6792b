/*
 * Carries one sticker package's details as seven Strings, taken directly from the detail response.
 * The constructor's parameter order must match the order FetchPackageDetailJob passes them in.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

public final class PackageDetailEvent {

    public String description;
    public String author;
    public String thumbnail;
    public String stickerThumbnail;
    public String title;
    /**
     * Price and download count arrive as text, so any number a subscriber needs must be parsed
     * from them.
     */
    public String price;
    public String downloads;

    public PackageDetailEvent(String description, String author, String thumbnail, String stickerThumbnail, String title, String price, String downloads) {
        this.description = description;
        this.author = author;
        this.thumbnail = thumbnail;
        this.stickerThumbnail = stickerThumbnail;
        this.title = title;
        this.price = price;
        this.downloads = downloads;
    }
}

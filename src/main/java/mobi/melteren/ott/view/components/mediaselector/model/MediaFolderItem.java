package mobi.melteren.ott.view.components.mediaselector.model;

import mobi.melteren.ott.view.components.list.ListItem;

/**
 * One media folder in the selector: its name and path, the newest file's path as thumbnail, the
 * formatted file count and the newest file's date. Folders sort newest first.
 */
public class MediaFolderItem extends ListItem implements Comparable<MediaFolderItem> {
    private final String mFolderName;
    private final String mFolderPath;
    private final String mThumbnailPath;
    private final String mCount;
    private final long mDate;

    public MediaFolderItem(int id, String folderName, String folderPath, String thumbnailPath, String count, long date) {
        super(0, id);
        mFolderName = folderName;
        mFolderPath = folderPath;
        mThumbnailPath = thumbnailPath;
        mCount = count;
        mDate = date;
    }

    public String getmFolderName() {
        return mFolderName;
    }

    public String getmFolderPath() {
        return mFolderPath;
    }

    public String getmThumbnailPath() {
        return mThumbnailPath;
    }

    public String getmCount() {
        return mCount;
    }

    @Override
    public int compareTo(MediaFolderItem other) {
        return Long.compare(other.mDate, mDate);
    }
}

/*
 * Abstract contract for storing, finding and removing compression settings, where lookup and
 * deletion go by file id.
 */
package mobi.melteren.ott.provider.compression;

public abstract class CompressedVideoDao {

    public abstract long insert(CompressedVideo fileItem);

    public abstract CompressedVideo getByFileId(long fileId);

    public abstract void deleteByFileId(long fileId);

}

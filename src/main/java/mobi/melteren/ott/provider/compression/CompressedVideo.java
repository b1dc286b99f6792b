/*
 * Plain holder for one compression setting of a file: row id, file id, chosen compression, and
 * start and end times, all nullable Integers.
 */
package mobi.melteren.ott.provider.compression;

public final class CompressedVideo {

    /**
     * Package-private, so only code in this package, such as the DAO implementation, reads or sets
     * it.
     */
    Integer id;

    public Integer fileId;
    public Integer selectedCompression;
    public Integer startTime;
    public Integer endTime;

    public static final class CompressedVideoWrapper {

        public CompressedVideo compressedVideo;

        public CompressedVideoWrapper() {
            compressedVideo = new CompressedVideo();
        }

    }
}

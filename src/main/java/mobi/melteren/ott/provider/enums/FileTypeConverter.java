/*
 * Turns a primitive ordinal into a FileType, raising IllegalArgumentException for anything outside
 * 0 to 6.
 */
package mobi.melteren.ott.provider.enums;

public final class FileTypeConverter {

    public static FileType fromOrdinal(int ordinal) {
        try {
            return FileType.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize fileType");
        }
    }

}

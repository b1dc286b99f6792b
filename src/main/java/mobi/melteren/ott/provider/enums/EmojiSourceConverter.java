/*
 * Turns a primitive ordinal into an EmojiSource, raising IllegalArgumentException for anything
 * outside 0 to 2.
 */
package mobi.melteren.ott.provider.enums;

public final class EmojiSourceConverter {

    public static EmojiSource fromOrdinal(int ordinal) {
        try {
            return EmojiSource.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize emojiSource");
        }
    }

}

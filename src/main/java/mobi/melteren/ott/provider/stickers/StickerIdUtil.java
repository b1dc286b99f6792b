/*
 * Splits a full sticker id on underscores and returns one of its first three parts, so "7_12_3"
 * gives "7", "12" and "3".
 */
package mobi.melteren.ott.provider.stickers;

public final class StickerIdUtil {

    public static String firstSegment(String completeStickerId) {
        return completeStickerId.split("_")[0];
    }

    public static String secondSegment(String completeStickerId) {
        return completeStickerId.split("_")[1];
    }

    public static String thirdSegment(String completeStickerId) {
        return completeStickerId.split("_")[2];
    }
}

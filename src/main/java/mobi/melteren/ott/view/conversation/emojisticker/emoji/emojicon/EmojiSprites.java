package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon;

import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

import mobi.melteren.ott.R;

/**
 * The sprite (a drawable id) that draws each emoji: by its code point, or by its chars for an emoji
 * written with two code points (keycaps and flags). A char that is no emoji has sprite 0. The emoji
 * art is missing, so every emoji is drawn with one plain placeholder sprite.
 */
public final class EmojiSprites {

    private static final int[][] EMOJI_RANGES = {
            {0x00a9, 0x00a9}, {0x00ae, 0x00ae}, {0x203c, 0x203c}, {0x2049, 0x2049}, {0x2122, 0x2122},
            {0x2139, 0x2139}, {0x2194, 0x21aa}, {0x231a, 0x23ff}, {0x24c2, 0x24c2}, {0x25aa, 0x25fe},
            {0x2600, 0x27bf}, {0x2934, 0x2935}, {0x2b05, 0x2b55}, {0x3030, 0x3030}, {0x303d, 0x303d},
            {0x3297, 0x3297}, {0x3299, 0x3299}, {0x1f000, 0x1faff}};

    public static final SparseIntArray codePointSprites = new SparseIntArray();
    public static final Map<String, Integer> stringSprites = new HashMap<>();

    static {
        for (int[] range : EMOJI_RANGES)
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++)
                codePointSprites.append(codePoint, R.drawable.emoji_placeholder);
        // keycaps: a digit or '#' and U+20E3
        stringSprites.put("#\u20e3", R.drawable.emoji_placeholder);
        for (char digit = '0'; digit <= '9'; digit++)
            stringSprites.put(digit + "\u20e3", R.drawable.emoji_placeholder);
        // flags: two regional indicator letters
        for (int first = 0x1f1e6; first <= 0x1f1ff; first++)
            for (int second = 0x1f1e6; second <= 0x1f1ff; second++)
                stringSprites.put(new String(Character.toChars(first)) + new String(Character.toChars(second)), R.drawable.emoji_placeholder);
    }

    private EmojiSprites() {
    }
}

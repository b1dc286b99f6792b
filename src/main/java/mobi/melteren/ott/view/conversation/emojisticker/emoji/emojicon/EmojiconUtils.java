package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

/**
 * Draws the emojis of a text with their sprites.
 */
public final class EmojiconUtils {

    private EmojiconUtils() {
    }

    /**
     * Puts a sprite span of emojiSize over each emoji of text, at most limit of them (all when
     * limit is negative); a two-code-point emoji of EmojiSprites.stringSprites takes one span. With
     * useSystemDefault the text keeps the system's emoji font. Spans of an earlier call are
     * replaced.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int alignment, int textSize,
                                 int mode, int limit, boolean useSystemDefault) {
        if (useSystemDefault)
            return;
        for (EmojiconSpan span : text.getSpans(0, text.length(), EmojiconSpan.class))
            text.removeSpan(span);
        int count = 0;
        int i = 0;
        while (i < text.length() && (limit < 0 || count < limit)) {
            int codePoint = Character.codePointAt(text, i);
            int length = Character.charCount(codePoint);
            int sprite = 0;
            if (i + length < text.length()) {
                int next = Character.codePointAt(text, i + length);
                Integer pairSprite = EmojiSprites.stringSprites.get(text.subSequence(i, i + length + Character.charCount(next)).toString());
                if (pairSprite != null) {
                    sprite = pairSprite;
                    length += Character.charCount(next);
                }
            }
            if (sprite == 0)
                sprite = EmojiSprites.codePointSprites.get(codePoint);
            if (sprite != 0) {
                text.setSpan(new EmojiconSpan(context, sprite, emojiSize, alignment, textSize), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                count++;
            }
            i += length;
        }
    }
}

/*
 * Row holder for a recent emoji with value, source, usage count and extra text; the holder only
 * wraps a new instance.
 */
package mobi.melteren.ott.provider.recentemoji;

import mobi.melteren.ott.provider.enums.EmojiSource;

public final class RecentEmoji {
    public String value;
    String extra;
    public EmojiSource source;
    public int usageCount;

    public static final class RecentEmojiHolder {
        public RecentEmoji entry = new RecentEmoji();
    }
}

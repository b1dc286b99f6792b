/*
 * Holds a fixed table of emoji entries, built in listing order at class initialization. Single
 * code points go through fromCodePoint or fromChar and take their sprite from
 * EmojiSprites.codePointSprites. The entries at the end are multi-char strings built with
 * fromString, which looks each one up by the whole string in EmojiSprites.stringSprites instead.
 * Those string entries carry type CHARS and keep the string in source as well as in text.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji;

import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromChar;
import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromCodePoint;
import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromString;

/**
 * The database of place emojis
 */
public final class PlaceEmojis {
    /**
     * Each fromString literal holds four UTF-16 chars, two high-low surrogate pairs, so it cannot
     * be passed as one char or one code point. When stringSprites has no key for a literal, its
     * entry keeps spriteIndex 0 rather than failing. The earlier codePointSprites lookups call get
     * with no containsKey check. Worked trace for the first entry: 0x1f3e0 has charCount 2, so it
     * becomes the pair 0xd83c, 0xdfe0.
     */
    public static final Emojicon[] places = {
        fromCodePoint(0x1f3e0), fromCodePoint(0x1f3e1), fromCodePoint(0x1f3eb), fromCodePoint(0x1f3e2),
        fromCodePoint(0x1f3e5), fromCodePoint(0x1f3e6), fromCodePoint(0x1f3db), fromCodePoint(0x1f3ea),
        fromCodePoint(0x1f3e9), fromCodePoint(0x1f3e8), fromCodePoint(0x1f492), fromCodePoint(0x1f3e4),
        fromCodePoint(0x1f307), fromCodePoint(0x1f306), fromChar('\u26fa'), fromCodePoint(0x1f5fc),
        fromCodePoint(0x1f5fe), fromCodePoint(0x1f5fb), fromCodePoint(0x1f304), fromCodePoint(0x1f3dd),
        fromCodePoint(0x1f3df), fromCodePoint(0x1f305), fromCodePoint(0x1f303), fromCodePoint(0x1f5fd),
        fromCodePoint(0x1f54c), fromCodePoint(0x1f54b), fromChar('\u26f2'), fromCodePoint(0x1f6a2),
        fromChar('\u26f5'), fromCodePoint(0x1f6a3), fromChar('\u2693'), fromCodePoint(0x1f680),
        fromChar('\u2708'), fromCodePoint(0x1f4ba), fromCodePoint(0x1f681), fromCodePoint(0x1f682),
        fromCodePoint(0x1f685), fromCodePoint(0x1f69d), fromCodePoint(0x1f68c), fromCodePoint(0x1f68d),
        fromCodePoint(0x1f697), fromCodePoint(0x1f695), fromCodePoint(0x1f6a8), fromCodePoint(0x1f693),
        fromCodePoint(0x1f694), fromCodePoint(0x1f692), fromCodePoint(0x1f691), fromCodePoint(0x1f6b2),
        fromCodePoint(0x1f6a1), fromCodePoint(0x1f69c), fromCodePoint(0x1f488), fromCodePoint(0x1f6a6),
        fromCodePoint(0x1f6a5), fromChar('\u26a0'), fromCodePoint(0x1f6a7), fromCodePoint(0x1f530),
        fromChar('\u26fd'), fromCodePoint(0x1f3b0), fromChar('\u2668'), fromCodePoint(0x1f5ff),
        fromCodePoint(0x1f3ad), fromCodePoint(0x1f4cd), fromCodePoint(0x1f6a9),
        fromString("\ud83c\uddef\ud83c\uddf5"), fromString("\ud83c\uddf0\ud83c\uddf7"),
        fromString("\ud83c\udde9\ud83c\uddea"), fromString("\ud83c\udde8\ud83c\uddf3"),
        fromString("\ud83c\uddfa\ud83c\uddf8"), fromString("\ud83c\uddeb\ud83c\uddf7"),
        fromString("\ud83c\uddea\ud83c\uddf8"), fromString("\ud83c\uddee\ud83c\uddf9"),
        fromString("\ud83c\uddf7\ud83c\uddfa"), fromString("\ud83c\uddec\ud83c\udde7"),
        fromString("\ud83c\udde7\ud83c\uddf7"), fromString("\ud83c\udde6\ud83c\uddea"),
        fromString("\ud83c\udde6\ud83c\uddeb"), fromString("\ud83c\uddf1\ud83c\udde7"),
        fromString("\ud83c\uddf8\ud83c\uddfe"), fromString("\ud83c\uddee\ud83c\uddf6"),
        fromString("\ud83c\uddee\ud83c\uddf7")
    };
}

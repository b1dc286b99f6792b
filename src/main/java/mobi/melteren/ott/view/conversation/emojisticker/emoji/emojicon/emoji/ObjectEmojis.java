/*
 * Holds a fixed table of emoji entries, built once at class initialization by calling the Emojicon
 * factories in listing order. Values outside the Basic Multilingual Plane go through
 * fromCodePoint, while several single BMP chars use fromChar. Two BMP values, 0x2328 and 0x2696,
 * are passed to fromCodePoint instead. The factory used decides the entry's type and whether
 * codePoint or singleChar is set, but text, and so equality, comes out the same either way. Each
 * entry's spriteIndex is read from EmojiSprites.codePointSprites while the array is being built.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji;

import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromChar;
import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromCodePoint;

/**
 * The database of object emojis
 */
public final class ObjectEmojis {
    /**
     * Worked trace for the first entry: 0x1f38d minus 0x10000 is 0xf38d. Its top ten bits, 0x3c,
     * give the high surrogate 0xd83c, and its low ten bits, 0x38d, give the low surrogate 0xdf8d,
     * so Character.toChars yields a two-char text. For 0x2328, Character.charCount is 1, so the
     * value is cast straight to one char and the text has length 1. final fixes only the array
     * reference: its slots and each Emojicon's public fields stay writable, and every reader sees
     * the same shared instances.
     */
    public static final Emojicon[] objects = {
        fromCodePoint(0x1f38d), fromCodePoint(0x1f49d), fromCodePoint(0x1f392), fromCodePoint(0x1f393),
        fromCodePoint(0x1f386), fromCodePoint(0x1f387), fromCodePoint(0x1f391), fromCodePoint(0x1f383),
        fromCodePoint(0x1f47b), fromCodePoint(0x1f385), fromCodePoint(0x1f384), fromCodePoint(0x1f381),
        fromCodePoint(0x1f38b), fromCodePoint(0x1f389), fromCodePoint(0x1f38a), fromCodePoint(0x1f388),
        fromCodePoint(0x1f52e), fromCodePoint(0x1f3a5), fromCodePoint(0x1f4f7), fromCodePoint(0x1f4f8),
        fromCodePoint(0x1f4f9), fromCodePoint(0x1f4fc), fromCodePoint(0x1f4fd), fromCodePoint(0x1f4c0),
        fromCodePoint(0x1f4bd), fromCodePoint(0x1f5a5), fromCodePoint(0x1f5a8), fromCodePoint(0x1f39e),
        fromCodePoint(0x1f4bb), fromCodePoint(0x1f4f1), fromChar('\u260e'), fromCodePoint(0x1f4de),
        fromCodePoint(0x1f579), fromCodePoint(0x2328), fromCodePoint(0x2696), fromCodePoint(0x1f4e1),
        fromCodePoint(0x1f4fa), fromCodePoint(0x1f4fb), fromCodePoint(0x1f508), fromCodePoint(0x1f509),
        fromCodePoint(0x1f50a), fromCodePoint(0x1f507), fromCodePoint(0x1f514), fromCodePoint(0x1f515),
        fromCodePoint(0x1f4ff), fromCodePoint(0x1f4e2), fromCodePoint(0x1f4e3), fromChar('\u23f3'),
        fromChar('\u231b'), fromChar('\u23f0'), fromChar('\u231a'), fromCodePoint(0x1f513),
        fromCodePoint(0x1f512), fromCodePoint(0x1f50f), fromCodePoint(0x1f510), fromCodePoint(0x1f511),
        fromCodePoint(0x1f4a1), fromCodePoint(0x1f526), fromCodePoint(0x1f506), fromCodePoint(0x1f505),
        fromCodePoint(0x1f50c), fromCodePoint(0x1f50b), fromCodePoint(0x1f50d), fromCodePoint(0x1f6c1),
        fromCodePoint(0x1f6c0), fromCodePoint(0x1f6bf), fromCodePoint(0x1f6bd), fromCodePoint(0x1f527),
        fromCodePoint(0x1f529), fromCodePoint(0x1f528), fromCodePoint(0x1f6aa), fromCodePoint(0x1f6ac),
        fromCodePoint(0x1f4a3), fromCodePoint(0x1f52b), fromCodePoint(0x1f52a), fromCodePoint(0x1f48a),
        fromCodePoint(0x1f489), fromCodePoint(0x1f4b0), fromCodePoint(0x1f4b5), fromCodePoint(0x1f4b7),
        fromCodePoint(0x1f4b6), fromCodePoint(0x1f4b8), fromCodePoint(0x1f4f2), fromCodePoint(0x1f4e7),
        fromCodePoint(0x1f4e5), fromCodePoint(0x1f4e4), fromChar('\u2709'), fromCodePoint(0x1f4e9),
        fromCodePoint(0x1f4e8), fromCodePoint(0x1f4ef), fromCodePoint(0x1f4eb), fromCodePoint(0x1f4ea),
        fromCodePoint(0x1f4ec), fromCodePoint(0x1f4ed), fromCodePoint(0x1f4ee), fromCodePoint(0x1f4e6),
        fromCodePoint(0x1f4c3), fromCodePoint(0x1f4ca), fromCodePoint(0x1f4c8), fromCodePoint(0x1f4c9),
        fromCodePoint(0x1f4dc), fromCodePoint(0x1f4c6), fromCodePoint(0x1f4c1), fromCodePoint(0x1f4c2),
        fromCodePoint(0x1f5d1), fromCodePoint(0x1f5dd), fromCodePoint(0x1f5e3), fromCodePoint(0x1f5ef),
        fromChar('\u2702'), fromCodePoint(0x1f4cc), fromCodePoint(0x1f4ce), fromChar('\u2712'),
        fromChar('\u270f'), fromCodePoint(0x1f4cf), fromCodePoint(0x1f587), fromCodePoint(0x1f58c),
        fromCodePoint(0x1f4d5), fromCodePoint(0x1f4d2), fromCodePoint(0x1f4da), fromCodePoint(0x1f4d6),
        fromCodePoint(0x1f516), fromCodePoint(0x1f4db), fromCodePoint(0x1f52c), fromCodePoint(0x1f52d),
        fromCodePoint(0x1f3a8), fromCodePoint(0x1f3ac), fromCodePoint(0x1f3a4), fromCodePoint(0x1f399),
        fromCodePoint(0x1f3a7), fromCodePoint(0x1f3bc), fromCodePoint(0x1f3b5), fromCodePoint(0x1f3b6),
        fromCodePoint(0x1f3b9), fromCodePoint(0x1f3bb), fromCodePoint(0x1f3ba), fromCodePoint(0x1f3b7),
        fromCodePoint(0x1f3b8), fromCodePoint(0x1f3ae), fromCodePoint(0x1f0cf), fromCodePoint(0x1f3b2),
        fromCodePoint(0x1f3af), fromCodePoint(0x1f3c0), fromChar('\u26bd'), fromChar('\u26be'),
        fromCodePoint(0x1f3be), fromCodePoint(0x1f3b1), fromChar('\u26f3'), fromCodePoint(0x1f6b5),
        fromCodePoint(0x1f6b4), fromChar('\u26f7'), fromCodePoint(0x1f3cb), fromCodePoint(0x1f93c),
        fromCodePoint(0x1f93d), fromChar('\u26f9'), fromCodePoint(0x1f93e), fromCodePoint(0x1f939),
        fromCodePoint(0x1f3ce), fromCodePoint(0x1f3d2), fromCodePoint(0x1f3d3), fromCodePoint(0x1f3f9),
        fromCodePoint(0x1f94a), fromCodePoint(0x1f94b), fromCodePoint(0x1f945), fromCodePoint(0x1f947),
        fromCodePoint(0x1f948), fromCodePoint(0x1f949), fromCodePoint(0x1f3c1), fromCodePoint(0x1f3c7),
        fromCodePoint(0x1f3c6), fromCodePoint(0x1f3bf), fromCodePoint(0x1f3c2), fromCodePoint(0x1f3ca),
        fromCodePoint(0x1f3c4), fromCodePoint(0x1f3a3), fromChar('\u2615'), fromCodePoint(0x1f375),
        fromCodePoint(0x1f376), fromCodePoint(0x1f37c), fromCodePoint(0x1f37a), fromCodePoint(0x1f378),
        fromCodePoint(0x1f379), fromCodePoint(0x1f377), fromCodePoint(0x1f374), fromCodePoint(0x1f355),
        fromCodePoint(0x1f354), fromCodePoint(0x1f35f), fromCodePoint(0x1f357), fromCodePoint(0x1f356),
        fromCodePoint(0x1f35d), fromCodePoint(0x1f364), fromCodePoint(0x1f371), fromCodePoint(0x1f363),
        fromCodePoint(0x1f365), fromCodePoint(0x1f35a), fromCodePoint(0x1f35c), fromCodePoint(0x1f372),
        fromCodePoint(0x1f362), fromCodePoint(0x1f361), fromCodePoint(0x1f373), fromCodePoint(0x1f35e),
        fromCodePoint(0x1f369), fromCodePoint(0x1f36e), fromCodePoint(0x1f366), fromCodePoint(0x1f368),
        fromCodePoint(0x1f367), fromCodePoint(0x1f382), fromCodePoint(0x1f370), fromCodePoint(0x1f36a),
        fromCodePoint(0x1f36b), fromCodePoint(0x1f36c), fromCodePoint(0x1f36d), fromCodePoint(0x1f36f),
        fromCodePoint(0x1f34e), fromCodePoint(0x1f34f), fromCodePoint(0x1f34a), fromCodePoint(0x1f34b),
        fromCodePoint(0x1f352), fromCodePoint(0x1f347), fromCodePoint(0x1f349), fromCodePoint(0x1f353),
        fromCodePoint(0x1f351), fromCodePoint(0x1f348), fromCodePoint(0x1f34c), fromCodePoint(0x1f350),
        fromCodePoint(0x1f34d), fromCodePoint(0x1f346), fromCodePoint(0x1f345), fromCodePoint(0x1f33d)
    };
}

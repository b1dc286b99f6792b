/*
 * Holds a fixed table of emoji entries, built once in listing order when the class is first
 * initialized, by calling the Emojicon factories for each value. Most entries are supplementary
 * code points passed to fromCodePoint. A run of single BMP chars near the end goes through
 * fromChar instead, so those entries carry type CHAR and singleChar rather than CODE_POINT and
 * codePoint. Building the table reads EmojiSprites.codePointSprites for every entry, so that class
 * gets initialized along with this one.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji;

import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromChar;
import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromCodePoint;

/**
 * The database of animal and nature emojis
 */
public final class AnimalEmojis {
    /**
     * Worked trace for the first entry: 0x1f436 has Character.charCount 2, so Character.toChars
     * splits it into the pair 0xd83d, 0xdc36 and text has length 2, while fromChar with char
     * 0x2b50 yields a one-char text. Both kinds look up spriteIndex in codePointSprites, and each
     * entry's equality and hash come only from that text. final fixes only the array reference:
     * its slots and each Emojicon's public fields stay writable by any caller, and every reader
     * shares these same instances.
     */
    public static final Emojicon[] animals = {
        fromCodePoint(0x1f436), fromCodePoint(0x1f43a), fromCodePoint(0x1f431), fromCodePoint(0x1f42d),
        fromCodePoint(0x1f439), fromCodePoint(0x1f430), fromCodePoint(0x1f438), fromCodePoint(0x1f42f),
        fromCodePoint(0x1f428), fromCodePoint(0x1f43b), fromCodePoint(0x1f437), fromCodePoint(0x1f43d),
        fromCodePoint(0x1f42e), fromCodePoint(0x1f417), fromCodePoint(0x1f435), fromCodePoint(0x1f412),
        fromCodePoint(0x1f434), fromCodePoint(0x1f411), fromCodePoint(0x1f418), fromCodePoint(0x1f43c),
        fromCodePoint(0x1f427), fromCodePoint(0x1f426), fromCodePoint(0x1f424), fromCodePoint(0x1f425),
        fromCodePoint(0x1f423), fromCodePoint(0x1f414), fromCodePoint(0x1f40d), fromCodePoint(0x1f422),
        fromCodePoint(0x1f41b), fromCodePoint(0x1f41d), fromCodePoint(0x1f41c), fromCodePoint(0x1f41e),
        fromCodePoint(0x1f40c), fromCodePoint(0x1f419), fromCodePoint(0x1f41a), fromCodePoint(0x1f420),
        fromCodePoint(0x1f41f), fromCodePoint(0x1f42c), fromCodePoint(0x1f433), fromCodePoint(0x1f40b),
        fromCodePoint(0x1f404), fromCodePoint(0x1f40f), fromCodePoint(0x1f400), fromCodePoint(0x1f405),
        fromCodePoint(0x1f407), fromCodePoint(0x1f409), fromCodePoint(0x1f40e), fromCodePoint(0x1f410),
        fromCodePoint(0x1f413), fromCodePoint(0x1f415), fromCodePoint(0x1f416), fromCodePoint(0x1f401),
        fromCodePoint(0x1f402), fromCodePoint(0x1f432), fromCodePoint(0x1f421), fromCodePoint(0x1f40a),
        fromCodePoint(0x1f42b), fromCodePoint(0x1f42a), fromCodePoint(0x1f406), fromCodePoint(0x1f408),
        fromCodePoint(0x1f429), fromCodePoint(0x1f43e), fromCodePoint(0x1f490), fromCodePoint(0x1f338),
        fromCodePoint(0x1f337), fromCodePoint(0x1f340), fromCodePoint(0x1f339), fromCodePoint(0x1f940),
        fromCodePoint(0x1f33b), fromCodePoint(0x1f33a), fromCodePoint(0x1f341), fromCodePoint(0x1f343),
        fromCodePoint(0x1f342), fromCodePoint(0x1f33f), fromCodePoint(0x1f33e), fromCodePoint(0x1f344),
        fromCodePoint(0x1f335), fromCodePoint(0x1f334), fromCodePoint(0x1f332), fromCodePoint(0x1f333),
        fromCodePoint(0x1f331), fromCodePoint(0x1f33c), fromCodePoint(0x1f310), fromCodePoint(0x1f31e),
        fromCodePoint(0x1f31d), fromCodePoint(0x1f31a), fromCodePoint(0x1f311), fromCodePoint(0x1f312),
        fromCodePoint(0x1f313), fromCodePoint(0x1f314), fromCodePoint(0x1f315), fromCodePoint(0x1f316),
        fromCodePoint(0x1f317), fromCodePoint(0x1f318), fromCodePoint(0x1f31c), fromCodePoint(0x1f31b),
        fromCodePoint(0x1f319), fromCodePoint(0x1f30d), fromCodePoint(0x1f30e), fromCodePoint(0x1f30f),
        fromCodePoint(0x1f30b), fromCodePoint(0x1f30c), fromCodePoint(0x1f320), fromChar('\u2b50'),
        fromChar('\u2600'), fromChar('\u26c5'), fromChar('\u2601'), fromChar('\u26a1'),
        fromChar('\u2614'), fromChar('\u2744'), fromChar('\u26c4'), fromCodePoint(0x1f300),
        fromCodePoint(0x1f301), fromCodePoint(0x1f308), fromCodePoint(0x1f30a)
    };
}

/*
 * Holds a fixed table of emoji entries, built in listing order when the class is first
 * initialized. Each element comes from fromCodePoint or, for single BMP chars, from fromChar, and
 * gets its spriteIndex from EmojiSprites.codePointSprites during that build. The array is a static
 * field, so all callers share the same Emojicon objects. A few values are listed more than once,
 * which matters wherever entries are compared or collected.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji;

import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromChar;
import static mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon.fromCodePoint;

/**
 * The database of smiley emojis
 */
public final class SmileyEmojis {
    /**
     * 0x1f623, 0x1f471 and 0x1f473 each appear twice. Each fromCodePoint call creates a new
     * Emojicon, so each pair is two distinct objects at separate indexes with identical text. They
     * compare equal and share a hash code, so a hash set of these entries keeps one of each pair.
     * Trace for 0x1f604: minus 0x10000 gives 0xf604, so the high surrogate is 0xd800 plus 0x3d,
     * which is 0xd83d, and the low is 0xdc00 plus 0x204, which is 0xde04, giving a text of length
     * 2. An entry made with fromChar, such as char 0x2639, has text length 1 and leaves codePoint
     * at 0.
     */
    public static final Emojicon[] smileys = {
        fromCodePoint(0x1f604), fromCodePoint(0x1f603), fromCodePoint(0x1f600), fromCodePoint(0x1f60a),
        fromChar('\u2639'), fromChar('\u263a'), fromCodePoint(0x1f609), fromCodePoint(0x1f60d),
        fromCodePoint(0x1f618), fromCodePoint(0x1f61a), fromCodePoint(0x1f617), fromCodePoint(0x1f619),
        fromCodePoint(0x1f61c), fromCodePoint(0x1f61d), fromCodePoint(0x1f61b), fromCodePoint(0x1f633),
        fromCodePoint(0x1f601), fromCodePoint(0x1f614), fromCodePoint(0x1f60c), fromCodePoint(0x1f612),
        fromCodePoint(0x1f61e), fromCodePoint(0x1f623), fromCodePoint(0x1f622), fromCodePoint(0x1f602),
        fromCodePoint(0x1f62d), fromCodePoint(0x1f62a), fromCodePoint(0x1f625), fromCodePoint(0x1f630),
        fromCodePoint(0x1f605), fromCodePoint(0x1f613), fromCodePoint(0x1f629), fromCodePoint(0x1f62b),
        fromCodePoint(0x1f628), fromCodePoint(0x1f631), fromCodePoint(0x1f620), fromCodePoint(0x1f621),
        fromCodePoint(0x1f624), fromCodePoint(0x1f616), fromCodePoint(0x1f606), fromCodePoint(0x1f60b),
        fromCodePoint(0x1f637), fromCodePoint(0x1f60e), fromCodePoint(0x1f634), fromCodePoint(0x1f635),
        fromCodePoint(0x1f632), fromCodePoint(0x1f61f), fromCodePoint(0x1f626), fromCodePoint(0x1f627),
        fromCodePoint(0x1f911), fromCodePoint(0x1f912), fromCodePoint(0x1f913), fromCodePoint(0x1f914),
        fromCodePoint(0x1f915), fromCodePoint(0x1f922), fromCodePoint(0x1f92e), fromCodePoint(0x1f92b),
        fromCodePoint(0x1f925), fromCodePoint(0x1f927), fromCodePoint(0x1f608), fromCodePoint(0x1f47f),
        fromCodePoint(0x1f62e), fromCodePoint(0x1f62c), fromCodePoint(0x1f610), fromCodePoint(0x1f615),
        fromCodePoint(0x1f62f), fromCodePoint(0x1f636), fromCodePoint(0x1f607), fromCodePoint(0x1f60f),
        fromCodePoint(0x1f611), fromCodePoint(0x1f472), fromCodePoint(0x1f473), fromCodePoint(0x1f46e),
        fromCodePoint(0x1f477), fromCodePoint(0x1f482), fromCodePoint(0x1f476), fromCodePoint(0x1f466),
        fromCodePoint(0x1f467), fromCodePoint(0x1f468), fromCodePoint(0x1f469), fromCodePoint(0x1f474),
        fromCodePoint(0x1f475), fromCodePoint(0x1f471), fromCodePoint(0x1f47c), fromCodePoint(0x1f478),
        fromCodePoint(0x1f92a), fromCodePoint(0x1f9d0), fromCodePoint(0x1f92c), fromCodePoint(0x1f92d),
        fromCodePoint(0x1f92f), fromCodePoint(0x1f623), fromCodePoint(0x1f641), fromCodePoint(0x1f642),
        fromCodePoint(0x1f643), fromCodePoint(0x1f644), fromCodePoint(0x1f910), fromCodePoint(0x1f917),
        fromCodePoint(0x1f920), fromCodePoint(0x1f923), fromCodePoint(0x1f924), fromCodePoint(0x1f928),
        fromCodePoint(0x1f929), fromCodePoint(0x1f9d4), fromCodePoint(0x1f9d5), fromCodePoint(0x1f9e0),
        fromCodePoint(0x1f479), fromCodePoint(0x1f47a), fromCodePoint(0x1f648), fromCodePoint(0x1f649),
        fromCodePoint(0x1f64a), fromCodePoint(0x1f480), fromCodePoint(0x1f47d), fromCodePoint(0x1f4a9),
        fromCodePoint(0x1f525), fromChar('\u2728'), fromCodePoint(0x1f31f), fromCodePoint(0x1f4ab),
        fromCodePoint(0x1f4a5), fromCodePoint(0x1f4a6), fromCodePoint(0x1f4a7), fromCodePoint(0x1f4a4),
        fromCodePoint(0x1f442), fromCodePoint(0x1f440), fromCodePoint(0x1f443), fromCodePoint(0x1f445),
        fromCodePoint(0x1f444), fromCodePoint(0x1f48b), fromCodePoint(0x1f932), fromCodePoint(0x1f44d),
        fromCodePoint(0x1f44e), fromCodePoint(0x1f44c), fromCodePoint(0x1f44a), fromChar('\u270a'),
        fromChar('\u270c'), fromCodePoint(0x1f44b), fromChar('\u270b'), fromCodePoint(0x1f450),
        fromCodePoint(0x1f446), fromCodePoint(0x1f447), fromCodePoint(0x1f449), fromCodePoint(0x1f448),
        fromCodePoint(0x1f64c), fromCodePoint(0x1f64f), fromChar('\u261d'), fromCodePoint(0x1f44f),
        fromCodePoint(0x1f91d), fromCodePoint(0x1f4aa), fromCodePoint(0x1f6b6), fromCodePoint(0x1f3c3),
        fromCodePoint(0x1f3c5), fromCodePoint(0x1f46b), fromCodePoint(0x1f48f), fromCodePoint(0x1f491),
        fromCodePoint(0x1f646), fromCodePoint(0x1f645), fromCodePoint(0x1f481), fromCodePoint(0x1f64b),
        fromCodePoint(0x1f486), fromCodePoint(0x1f487), fromCodePoint(0x1f470), fromCodePoint(0x1f471),
        fromCodePoint(0x1f926), fromCodePoint(0x1f473), fromCodePoint(0x1f64e), fromCodePoint(0x1f64d),
        fromCodePoint(0x1f647), fromCodePoint(0x1f3a9), fromCodePoint(0x1f451), fromCodePoint(0x1f452),
        fromCodePoint(0x1f45f), fromCodePoint(0x1f45e), fromCodePoint(0x1f461), fromCodePoint(0x1f460),
        fromCodePoint(0x1f462), fromCodePoint(0x1f455), fromCodePoint(0x1f454), fromCodePoint(0x1f45a),
        fromCodePoint(0x1f9e2), fromCodePoint(0x1f576), fromCodePoint(0x1f3bd), fromCodePoint(0x1f456),
        fromCodePoint(0x1f4bc), fromCodePoint(0x1f45c), fromCodePoint(0x1f45d), fromCodePoint(0x1f453),
        fromCodePoint(0x1f380), fromCodePoint(0x1f302), fromCodePoint(0x1f484), fromCodePoint(0x1f499),
        fromCodePoint(0x1f49a), fromChar('\u2764'), fromCodePoint(0x1f49c), fromCodePoint(0x1f494),
        fromCodePoint(0x1f497), fromCodePoint(0x1f493), fromCodePoint(0x1f495), fromCodePoint(0x1f496),
        fromCodePoint(0x1f49e), fromCodePoint(0x1f498), fromCodePoint(0x1f48c), fromCodePoint(0x1f48d),
        fromCodePoint(0x1f48e), fromCodePoint(0x1f4ac), fromCodePoint(0x1f463), fromCodePoint(0x1f4ad)
    };
}

/*
 * Holds a fixed, ordered table of emoji values. The table is built once, when the class is first
 * initialised, by calling one Emojicon factory method per entry. The factory for each entry
 * follows how its value is written in source: a short multi-character string goes to fromString, a
 * single code point above 0xFFFF goes to fromCodePoint, and a value that fits in one Java char
 * goes to fromChar. There is no other logic here. Callers read the public array directly, so what
 * they see is the array's length and the order of its entries.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji;

/**
 * Final, with only a static field, so the class serves purely as a holder for EMOJIS and cannot be
 * subclassed.
 */
public final class EmojiList {
    public static final Emojicon EMOJIS[] = {Emojicon.fromString("1\u20e3"), Emojicon.fromString("2\u20e3"), Emojicon.fromString("3\u20e3"),
            Emojicon.fromString("4\u20e3"), Emojicon.fromString("5\u20e3"), Emojicon.fromString("6\u20e3"), Emojicon.fromString("7\u20e3"),
            Emojicon.fromString("8\u20e3"), Emojicon.fromString("9\u20e3"), Emojicon.fromString("0\u20e3"), Emojicon.fromCodePoint(0x1f51f), Emojicon.fromCodePoint(0x1f522),
            Emojicon.fromString("#\u20e3"), Emojicon.fromCodePoint(0x1f523), Emojicon.fromChar('\u2b06'), Emojicon.fromChar('\u2b07'), Emojicon.fromChar('\u2b05'),
            Emojicon.fromChar('\u27a1'), Emojicon.fromCodePoint(0x1f520), Emojicon.fromCodePoint(0x1f521), Emojicon.fromCodePoint(0x1f524), Emojicon.fromChar('\u2197'),
            Emojicon.fromChar('\u2196'), Emojicon.fromChar('\u2198'), Emojicon.fromChar('\u2199'), Emojicon.fromChar('\u2194'),
            Emojicon.fromChar('\u2195'), Emojicon.fromCodePoint(0x1f504), Emojicon.fromChar('\u25c0'), Emojicon.fromChar('\u25b6'), Emojicon.fromCodePoint(0x1f53c),
            Emojicon.fromCodePoint(0x1f53d), Emojicon.fromChar('\u21a9'), Emojicon.fromChar('\u21aa'), Emojicon.fromChar('\u2139'), Emojicon.fromChar('\u23ea'),
            Emojicon.fromChar('\u23e9'), Emojicon.fromChar('\u23eb'), Emojicon.fromChar('\u23ec'), Emojicon.fromChar('\u2935'),
            Emojicon.fromChar('\u2934'), Emojicon.fromCodePoint(0x1f197), Emojicon.fromCodePoint(0x1f500), Emojicon.fromCodePoint(0x1f501), Emojicon.fromCodePoint(0x1f502),
            Emojicon.fromCodePoint(0x1f195), Emojicon.fromCodePoint(0x1f199), Emojicon.fromCodePoint(0x1f192), Emojicon.fromCodePoint(0x1f193), Emojicon.fromCodePoint(0x1f196),
            Emojicon.fromCodePoint(0x1f4f6), Emojicon.fromCodePoint(0x1f3a6), Emojicon.fromCodePoint(0x1f6bb), Emojicon.fromCodePoint(0x1f6b9), Emojicon.fromCodePoint(0x1f6ba),
            Emojicon.fromCodePoint(0x1f6bc), Emojicon.fromCodePoint(0x1f6be), Emojicon.fromCodePoint(0x1f6b0), Emojicon.fromCodePoint(0x1f6ae), Emojicon.fromCodePoint(0x1f17f),
            Emojicon.fromChar('\u267f'), Emojicon.fromCodePoint(0x1f6ad), Emojicon.fromChar('\u24c2'), Emojicon.fromCodePoint(0x1f6c2), Emojicon.fromCodePoint(0x1f6c4),
            Emojicon.fromCodePoint(0x1f6c5), Emojicon.fromCodePoint(0x1f6c3), Emojicon.fromCodePoint(0x1f6cd), Emojicon.fromCodePoint(0x1f191), Emojicon.fromCodePoint(0x1f198),
            Emojicon.fromCodePoint(0x1f194), Emojicon.fromCodePoint(0x1f6ab), Emojicon.fromCodePoint(0x1f51e), Emojicon.fromCodePoint(0x1f4f5), Emojicon.fromCodePoint(0x1f6af),
            Emojicon.fromCodePoint(0x1f6b1), Emojicon.fromCodePoint(0x1f6b3), Emojicon.fromCodePoint(0x1f6b7), Emojicon.fromCodePoint(0x1f6b8), Emojicon.fromChar('\u26d4'),
            Emojicon.fromChar('\u2733'), Emojicon.fromChar('\u2747'), Emojicon.fromChar('\u274e'), Emojicon.fromChar('\u2705'),
            Emojicon.fromChar('\u2734'), Emojicon.fromCodePoint(0x1f49f), Emojicon.fromCodePoint(0x1f19a), Emojicon.fromCodePoint(0x1f4f3), Emojicon.fromCodePoint(0x1f4f4),
            Emojicon.fromCodePoint(0x1f170), Emojicon.fromCodePoint(0x1f171), Emojicon.fromCodePoint(0x1f18e), Emojicon.fromCodePoint(0x1f17e), Emojicon.fromChar('\u267b'),
            Emojicon.fromChar('\u2648'), Emojicon.fromChar('\u2649'), Emojicon.fromChar('\u264a'), Emojicon.fromChar('\u264b'),
            Emojicon.fromChar('\u264c'), Emojicon.fromChar('\u264d'), Emojicon.fromChar('\u264e'), Emojicon.fromChar('\u264f'),
            Emojicon.fromChar('\u2650'), Emojicon.fromChar('\u2651'), Emojicon.fromChar('\u2652'), Emojicon.fromChar('\u2653'),
            Emojicon.fromChar('\u26ce'), Emojicon.fromCodePoint(0x1f3e7), Emojicon.fromCodePoint(0x1f4b9), Emojicon.fromCodePoint(0x1f4b2), Emojicon.fromChar('\ue24e'),
            Emojicon.fromChar('\ue24f'), Emojicon.fromChar('\u2122'), Emojicon.fromChar('\u274c'), Emojicon.fromChar('\u203c'),
            Emojicon.fromChar('\u2049'), Emojicon.fromChar('\u2757'), Emojicon.fromChar('\u2753'), Emojicon.fromChar('\u2755'),
            Emojicon.fromChar('\u2754'), Emojicon.fromChar('\u2b55'), Emojicon.fromCodePoint(0x1f51d), Emojicon.fromCodePoint(0x1f51a), Emojicon.fromCodePoint(0x1f519),
            Emojicon.fromCodePoint(0x1f51b), Emojicon.fromCodePoint(0x1f51c), Emojicon.fromCodePoint(0x1f503), Emojicon.fromChar('\u2716'), Emojicon.fromChar('\u2795'),
            Emojicon.fromChar('\u2796'), Emojicon.fromChar('\u2797'), Emojicon.fromChar('\u2660'), Emojicon.fromChar('\u2665'),
            Emojicon.fromChar('\u2663'), Emojicon.fromChar('\u2666'), Emojicon.fromCodePoint(0x1f4af), Emojicon.fromChar('\u2714'), Emojicon.fromChar('\u2611'),
            Emojicon.fromCodePoint(0x1f518), Emojicon.fromCodePoint(0x1f517), Emojicon.fromChar('\u3030'), Emojicon.fromChar('\u303d'), Emojicon.fromCodePoint(0x1f531),
            Emojicon.fromChar('\u25fc'), Emojicon.fromChar('\u25fb'), Emojicon.fromChar('\u25fe'), Emojicon.fromChar('\u25fd'),
            Emojicon.fromChar('\u25aa'), Emojicon.fromChar('\u25ab'), Emojicon.fromCodePoint(0x1f53a), Emojicon.fromCodePoint(0x1f532), Emojicon.fromCodePoint(0x1f533),
            Emojicon.fromChar('\u26ab'), Emojicon.fromChar('\u26aa'), Emojicon.fromCodePoint(0x1f534), Emojicon.fromCodePoint(0x1f535), Emojicon.fromCodePoint(0x1f53b),
            Emojicon.fromChar('\u2b1b'), Emojicon.fromCodePoint(0x1f536), Emojicon.fromCodePoint(0x1f537), Emojicon.fromCodePoint(0x1f538), Emojicon.fromCodePoint(0x1f539)};
}

/*
 * Wraps one emoji as its text plus a sprite index and a record of how it was built. Each of the
 * three static factories fills text, sets type to CODE_POINT, CHAR or CHARS, and takes spriteIndex
 * from the EmojiSprites tables; the emoji table classes call them while initializing. Instances
 * cross Android Parcels through CREATOR and writeToParcel, which carry only spriteIndex,
 * parcelChar and text. Equality and hashing use text alone.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.melteren.ott.provider.enums.EmojiSource;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.EmojiSprites;

/**
 * A textual representation of emoji. Some emoji require multiple chars.
 */
public class Emojicon implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates empty slots.
     */
    public static final Creator<Emojicon> CREATOR = new Creator<Emojicon>() {
        @Override
        public Emojicon[] newArray(int size) {
            return new Emojicon[size];
        }

        @Override
        public Emojicon createFromParcel(Parcel source) {
            return new Emojicon(source);
        }
    };

    public int spriteIndex;
    public String text;
    public EmojiSource type = EmojiSource.CHAR;
    public int codePoint = 0;
    public char singleChar = 0;
    public String source = null;

    /**
     * Only the Parcel constructor assigns this, so instances made by the factories write 0 here
     * when parceled.
     */
    private char parcelChar;

    private Emojicon() {
    }

    /**
     * Reads the three values in the order writeToParcel wrote them; type, codePoint, singleChar
     * and source are not in the parcel, so they keep their defaults of CHAR, 0, 0 and null.
     */
    public Emojicon(Parcel source) {
        spriteIndex = source.readInt();
        parcelChar = (char) source.readInt();
        text = source.readString();
    }

    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon e = new Emojicon();
        e.type = EmojiSource.CODE_POINT;
        e.codePoint = codePoint;
        // Code points above 0xFFFF need two chars: 0x1f436 gives charCount 2 and a surrogate-pair
        // text, while 0x2328 fits in one char and is cast directly.
        e.text = Character.charCount(codePoint) == 1 ? String.valueOf((char) codePoint) : new String(Character.toChars(codePoint));
        e.spriteIndex = EmojiSprites.codePointSprites.get(codePoint);
        return e;
    }

    public static Emojicon fromChar(char ch) {
        Emojicon e = new Emojicon();
        e.type = EmojiSource.CHAR;
        e.singleChar = ch;
        e.text = Character.toString(ch);
        e.spriteIndex = EmojiSprites.codePointSprites.get(ch);
        return e;
    }

    public static Emojicon fromString(String str) {
        Emojicon e = new Emojicon();
        e.type = EmojiSource.CHARS;
        e.text = str;
        e.source = str;
        // A string missing from stringSprites leaves spriteIndex at its default 0; the other two
        // factories call get without such a check.
        if (EmojiSprites.stringSprites.containsKey(str))
            e.spriteIndex = EmojiSprites.stringSprites.get(str);
        return e;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match the Parcel constructor, which reads the values back by
        // position.
        dest.writeInt(spriteIndex);
        dest.writeInt(parcelChar);
        dest.writeString(text);
    }

    @Override
    public boolean equals(Object o) {
        // text must be non-null here; fromChar with char 0x2600 and fromCodePoint(0x2600) both
        // yield the same one-char text, so they are equal despite differing type.
        return o instanceof Emojicon && (text.equals(((Emojicon) o).text));
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}

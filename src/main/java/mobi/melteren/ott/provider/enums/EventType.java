/*
 * Enumerates message event kinds, pairing each with a numeric value and a string resource id, and
 * passes them through Android Parcels as one int. writeToParcel writes the value, and CREATOR
 * rebuilds the constant through fromValue's SparseArray lookup.
 */
package mobi.melteren.ott.provider.enums;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import mobi.melteren.ott.R;

public enum EventType implements Parcelable {

    CALL(0, R.string.call),
    MISSED_CALL(1, R.string.missed_call),
    TEXT(2, R.string.text),
    STICKER(3, R.string.sticker),
    IMAGE(4, R.string.image),
    /**
     * PUSH_TO_TALK and AUDIO share one label, as do TEXT, HEAD_MESSAGE and NO_MESSAGE.
     */
    PUSH_TO_TALK(5, R.string.audio_),
    VIDEO(6, R.string.video),
    AUDIO(7, R.string.audio_),
    FILE(8, R.string.file),
    REPORT(9, R.string.action_report),
    VOTE(10, R.string.poll),
    DRAFT(11, R.string.draft),
    HEAD_MESSAGE(12, R.string.text),
    GIF(13, R.string.gif),
    LOCATION(14, R.string.location),
    NO_MESSAGE(15, R.string.text);
    /**
     * Must stay declared above the static block, because static initializers run in source order
     * and the block would otherwise write into a null array.
     */
    private static final SparseArray<EventType> lookup = new SparseArray<>();

    public static EventType fromValue(int i) {
        // Returns null for a value with no constant, such as 16.
        return lookup.get(i);
    }
    public final int value;
    private final int string;

    static {
        for (EventType s : EventType.values()) {
            lookup.put(s.value, s);
        }
    }

    EventType(int value, int string) {
        this.value = value;
        this.string = string;
    }

    public static final Parcelable.Creator<EventType> CREATOR = new Creator<EventType>() {
        public EventType createFromParcel(Parcel source) {
            return EventType.fromValue(source.readInt());
        }

        public EventType[] newArray(int size) {
            return new EventType[size];
        }
    };

    public int getString() {
        return string;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

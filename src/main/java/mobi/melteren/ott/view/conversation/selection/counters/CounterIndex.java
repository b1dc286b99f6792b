package mobi.melteren.ott.view.conversation.selection.counters;

/**
 * Slots of the selection's per-kind counters; COUNT is the number of slots.
 */
public final class CounterIndex {
    public static final int UNREAD = 0;
    public static final int MISSED = 1;
    public static final int INCOMING = 2;
    public static final int OUTGOING = 3;
    public static final int TEXT = 4;
    public static final int IMAGE = 5;
    public static final int VIDEO = 6;
    public static final int FILE = 7;
    public static final int PTT = 8;
    public static final int STICKER = 9;
    public static final int COUNT = 10;

    private CounterIndex() {
    }
}

/*
 * Int codes for missed, incoming and outgoing call-log entries.
 */
package mobi.melteren.ott.view.conversation.holders;

public final class CallLogType {

    public static final int CALL_LOG_TYPE_MISSED = 1;
    public static final int CALL_LOG_TYPE_INCOMING = 2;
    public static final int CALL_LOG_TYPE_OUTGOING = 3;

    private static final int[] VALUES = new int[]{CALL_LOG_TYPE_MISSED, CALL_LOG_TYPE_INCOMING,
            CALL_LOG_TYPE_OUTGOING};

    protected CallLogType() {
    }

    public static int[] values() {
        // Returns a copy, so a caller that changes the array leaves VALUES untouched.
        return VALUES.clone();
    }
}

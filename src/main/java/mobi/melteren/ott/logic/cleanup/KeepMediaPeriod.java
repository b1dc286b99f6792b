/*
 * Int constants for how long media is kept, in the order Week, Month, Forever.
 */
package mobi.melteren.ott.logic.cleanup;

public final class KeepMediaPeriod {
    public static final int Week = 1;
    public static final int Month = 2;
    public static final int Forever = 3;
    private static final int[] VALUES = {Week, Month, Forever};

    protected KeepMediaPeriod() {
    }

    public static int[] values() {
        // A copy is returned, so writing into it leaves the shared order untouched.
        return VALUES.clone();
    }
}

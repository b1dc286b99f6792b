/*
 * Turns a primitive ordinal into an EventState; out-of-range input raises IllegalArgumentException
 * whose message includes the rejected number.
 */
package mobi.melteren.ott.provider.enums;

public final class EventStateConverter {

    public static EventState fromOrdinal(int ordinal) {
        try {
            return EventState.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize eventState: " + ordinal);
        }
    }

}

/*
 * Looks up an EventType by ordinal; because values run 0 to 15 in declaration order, this agrees
 * with fromValue but throws where fromValue returns null.
 */
package mobi.melteren.ott.provider.enums;

public final class EventTypeConverter {

    public static EventType fromOrdinal(int ordinal) {
        try {
            return EventType.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize eventType");
        }
    }
}

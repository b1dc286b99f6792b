/*
 * Enumerates message event states: eleven constants whose values equal their ordinals, 0 through
 * 10.
 */
package mobi.melteren.ott.provider.enums;

public enum EventState {
    NOT_SEEN(0), SENDING(1), PENDING(2), PENDING_RETRANSMIT(3), DELIVERED(4), SEEN(5), NOT_READ(6), READ(7), DRAFT(8), ERROR(9), DELETED(10);

    private final int value;

    EventState(int value) {
        this.value = value;
    }

}

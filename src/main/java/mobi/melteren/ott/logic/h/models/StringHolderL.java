/*
 * Holds one final string, readable directly or through getValue; it cannot be reassigned.
 */
package mobi.melteren.ott.logic.h.models;

public final class StringHolderL {
    public final String value;

    public StringHolderL(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

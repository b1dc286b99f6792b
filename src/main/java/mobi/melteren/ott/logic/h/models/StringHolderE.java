/*
 * Holds one string, set once at construction and readable only through getValue.
 */
package mobi.melteren.ott.logic.h.models;

public final class StringHolderE {
    private String value;

    public StringHolderE(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Holds one public, reassignable string, which getValue returns as currently set.
 */
package mobi.melteren.ott.logic.h.models;

public final class StringHolderM {
    public String value;

    public StringHolderM(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

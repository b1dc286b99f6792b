/*
 * Wraps one string in a public, reassignable field set by the constructor.
 */
package mobi.melteren.ott.logic.h.models;

public final class StringHolderA {
    public String value;

    public StringHolderA(String value) {
        this.value = value;
    }
}

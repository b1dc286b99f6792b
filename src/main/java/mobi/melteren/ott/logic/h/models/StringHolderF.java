/*
 * Holds one string in the public field mValue, which getValue also returns.
 */
package mobi.melteren.ott.logic.h.models;

public final class StringHolderF {
    public String mValue;

    public StringHolderF(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}

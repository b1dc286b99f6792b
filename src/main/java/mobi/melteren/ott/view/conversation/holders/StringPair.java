/*
 * Holds two strings that can be read through the getters or the public fields, and reassigned
 * through the fields.
 */
package mobi.melteren.ott.view.conversation.holders;

public final class StringPair {
    public String first;
    public String second;

    public StringPair(final String f, final String s) {
        this.first = f;
        this.second = s;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }


}

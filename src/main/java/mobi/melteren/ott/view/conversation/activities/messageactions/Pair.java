/*
 * Mutable two-value holder: both fields are public and writable, and the getters return whatever
 * is currently stored in them.
 */
package mobi.melteren.ott.view.conversation.activities.messageactions;

public final class Pair<X, Y> {
    public X first;
    public Y second;

    public Pair(X first, Y second) {
        this.first = first;
        this.second = second;
    }

    public final X getFirst() {
        return this.first;
    }

    public final Y getSecond() {
        return this.second;
    }
}

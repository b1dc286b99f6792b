/*
 * Pairs a call-log type code with its display text; only the type has a getter.
 */
package mobi.melteren.ott.view.conversation.holders;

public final class CallLogItem {
    private String text;
    public int type;

    public CallLogItem(final int type, final String text) {
        this.type = type;
        this.text = text;
    }

    public final int getType() {
        return type;
    }
}

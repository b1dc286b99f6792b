/*
 * Holds a single public, mutable text string set by the constructor.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

public final class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}

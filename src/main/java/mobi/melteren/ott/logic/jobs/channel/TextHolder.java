/*
 * The string is set only by the constructor and getText returns it unchanged.
 */
package mobi.melteren.ott.logic.jobs.channel;

/**
 * Holds one string.
 */
public final class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

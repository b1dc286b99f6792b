package mobi.melteren.ott.logic.jobs.channel;

/**
 * Holds one string; it has no accessor, so the text is write-only here.
 */
public final class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }
}

/*
 * Keeps one label string, assigned only by the constructor.
 */
package mobi.melteren.ott.logic.jobs.channel;

public final class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}

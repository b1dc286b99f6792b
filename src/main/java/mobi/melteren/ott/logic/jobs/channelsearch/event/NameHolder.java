/*
 * Holds one public, mutable name string, set by the constructor.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

public final class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}

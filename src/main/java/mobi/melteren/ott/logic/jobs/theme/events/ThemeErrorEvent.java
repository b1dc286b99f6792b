/*
 * Marker event with no data, posted when a theme import fails.
 */
package mobi.melteren.ott.logic.jobs.theme.events;

public final class ThemeErrorEvent {

    public ThemeErrorEvent() {
    }

}

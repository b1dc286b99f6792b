/*
 * Marker event with no data, posted after a theme is applied.
 */
package mobi.melteren.ott.logic.jobs.theme.events;

public final class ThemeAppliedEvent {

    public ThemeAppliedEvent() {
    }

}

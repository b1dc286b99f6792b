package mobi.melteren.ott.view.settings.mainsettings.privacy.activesession;

/**
 * Taps on a session row, by the row's position.
 */
public interface SessionDetailListener {
    void onClick(int position);
}

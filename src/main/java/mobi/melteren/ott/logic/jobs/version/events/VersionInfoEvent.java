package mobi.melteren.ott.logic.jobs.version.events;

import java.util.ArrayList;

/**
 * Posted with the latest version of the app the server knows and its list of changes.
 */
public final class VersionInfoEvent {
    public final String latestVersion;
    public final ArrayList<String> changes;

    public VersionInfoEvent(String latestVersion, ArrayList<String> changes) {
        this.latestVersion = latestVersion;
        this.changes = changes;
    }
}

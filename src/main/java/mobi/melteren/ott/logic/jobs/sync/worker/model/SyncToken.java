/*
 * Holds a single sync token string in a public, mutable field.
 */
package mobi.melteren.ott.logic.jobs.sync.worker.model;

public final class SyncToken {
    public String token;

    public SyncToken(String token) {
        this.token = token;
    }
}

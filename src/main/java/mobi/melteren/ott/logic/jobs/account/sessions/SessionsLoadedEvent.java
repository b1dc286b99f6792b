package mobi.melteren.ott.logic.jobs.account.sessions;

import java.util.ArrayList;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.base.Sessions;

/**
 * Posted by {@link GetSessionsJob}: the user's session on this device and the other active ones.
 */
public final class SessionsLoadedEvent {
    public final ArrayList<Sessions> sessions;
    public final Sessions currentSession;

    public SessionsLoadedEvent(ArrayList<Sessions> sessions, Sessions currentSession) {
        this.sessions = sessions;
        this.currentSession = currentSession;
    }
}

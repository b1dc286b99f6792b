package mobi.melteren.ott.logic.jobs.call.event;

import mobi.melteren.ott.logic.call.CallState;

/**
 * Posted on the event bus when a call changes state, for the call screen.
 */
public final class CallStateEvent {
    public final CallState callState;
    public final String statusMessage;
    public final String userName;

    public CallStateEvent(CallState callState, String statusMessage, String userName) {
        this.callState = callState;
        this.statusMessage = statusMessage;
        this.userName = userName;
    }
}

package org.linphone.core;

/**
 * Stand-in for the Linphone SDK's call (the SIP engine is a device-level host that is not served
 * here): a call kept in memory by the stand-in LinphoneCore, with its state and remote party.
 */
public class LinphoneCall {

    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected,
        StreamsRunning, Pausing, Paused, Resuming, Refered, Error, CallEnd, PausedByRemote, CallUpdatedByRemote,
        CallIncomingEarlyMedia, CallUpdating, CallReleased
    }

    private final String remoteAddress;
    private final boolean incoming;
    State state = State.Idle;

    LinphoneCall(String remoteAddress, boolean incoming) {
        this.remoteAddress = remoteAddress;
        this.incoming = incoming;
    }

    public State getState() {
        return state;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public boolean isIncoming() {
        return incoming;
    }
}

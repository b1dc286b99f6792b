package mobi.melteren.ott.logic.call;

/**
 * The program's names for the states of a SIP call, as LinphoneCallListener maps the core's states,
 * plus BUSY for a call the other side rejected.
 */
public enum CallState {
    Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected,
    StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End, PausedByRemote, UpdatedByRemote,
    IncomingEarlyMedia, Updating, Released, BUSY
}

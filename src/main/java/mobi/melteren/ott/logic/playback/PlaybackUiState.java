package mobi.melteren.ott.logic.playback;

/**
 * Plain mutable state of voice recording and playback that the screen, the sensor listeners and
 * the playback manager share; every flag starts off.
 */
public final class PlaybackUiState {

    /** The phone is held near (proximity sensor covered). */
    public boolean active = false;

    /** Recording by the sensors is allowed on this screen. */
    public boolean enabled = false;

    /** A shake has started a recording that the proximity sensor has not ended yet. */
    public boolean flagged = false;

    /** The recording is locked on, so a shake starts nothing. */
    public boolean locked = false;

    public boolean playing = false;

    public boolean started = false;

    /** The shake (accelerometer) listener is registered. */
    public boolean listenerRegistered = false;

    /** The proximity listener is registered. */
    public boolean sessionRegistered = false;

    /** One of the PlaybackEventType constants. */
    public int eventType;

    /** Playback stays shown when a voice ends. */
    public boolean persistent = false;

    public boolean visible = false;
}

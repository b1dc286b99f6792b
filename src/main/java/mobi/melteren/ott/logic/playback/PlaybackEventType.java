/*
 * Integer event-type constants; PlaybackManager sets LIST_ITEMS and checks for AUDIO_RECORDED.
 */
package mobi.melteren.ott.logic.playback;

public final class PlaybackEventType {

    public static final int AUDIO_RECORDED = 1;
    public static final int LIST_ITEMS=2;
    public static final int NO_USE=3;


    protected PlaybackEventType() {
        //nothing
    }
}

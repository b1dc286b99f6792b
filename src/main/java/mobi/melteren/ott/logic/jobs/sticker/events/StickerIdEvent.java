/*
 * Wraps a sticker id in a private field that only the constructor sets.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

public final class StickerIdEvent {
    private int stickerId;

    public StickerIdEvent(int stickerId) {
        this.stickerId = stickerId;
    }
}

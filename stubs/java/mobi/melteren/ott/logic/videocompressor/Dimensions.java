package mobi.melteren.ott.logic.videocompressor;

/**
 * Stand-in for the video transcoder's frame size (part of the compression engine, which is not
 * served): a width and height in pixels.
 */
public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

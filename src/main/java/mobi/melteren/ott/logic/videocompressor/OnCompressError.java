/*
 * An empty marker object: its constructor accepts an exception but keeps no field.
 */
package mobi.melteren.ott.logic.videocompressor;

public class OnCompressError {
    public OnCompressError(final Exception e) {
    }
}

/*
 * Declares an empty final class that holds no state or behavior.
 */
package mobi.melteren.ott.logic.jobs.block;

public final class BlockMarker {
}

/*
 * A final class with no members, so it cannot be subclassed.
 */
package ir.zallenex.sdk_map.wrapper;

public final class EmptyHolder {
}

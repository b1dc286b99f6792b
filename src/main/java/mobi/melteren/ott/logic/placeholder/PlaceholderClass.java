/*
 * Declares an empty final class with no fields or methods.
 */
package mobi.melteren.ott.logic.placeholder;

public final class PlaceholderClass {
}

package mobi.melteren.ott.logic.h.models;

/**
 * A simple object holder that holds nothing
 */
public final class EmptyHolder {
}

package ir.belrilia.mobile.nashr;

/**
 * Holds no members of its own.
 */
public final class NashrEmpty {
}

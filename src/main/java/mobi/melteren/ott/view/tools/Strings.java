/*
 * Null-or-empty helpers: one returns a caller-supplied default, the other returns "".
 */
package mobi.melteren.ott.view.tools;

public final class Strings {

	public static String defaultIfEmpty(String string, String defaultStr) {
		return string == null || string.isEmpty() ? defaultStr : string;
	}

	public static String emptyIfNull(String string) {
		// Both null and "" come back as "", and any other string is returned unchanged.
		return string == null || string.isEmpty() ? "" : string;
	}
}

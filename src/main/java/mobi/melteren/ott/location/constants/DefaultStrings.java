package mobi.melteren.ott.location.constants;

/**
 * The text defaults {@link DefaultSettings} names: the app language, its font file, the built-in
 * theme (no theme file) and the unset pass code.
 */
final class DefaultStrings {
    static final String PRIMARY = "fa";
    static final String SECONDARY = "iran_sans_regular.ttf";
    static final String TERTIARY = "";
    static final String QUATERNARY = "";

    private DefaultStrings() {
    }
}
